/*
 * Orders stages by getOrder, ascending, in the same way as StageOrderComparator. Equal orders give
 * 0.
 */
package com.bridania.master.model;

import java.util.Comparator;

final class StageSortComparator implements Comparator<Stage>
{
  public int compare(Stage s1, Stage s2)
  {
    return compareOrder(s1, s2);
  }

  public int compareOrder(Stage s1, Stage s2)
  {
    return (int) (s1.getOrder() - s2.getOrder());
  }
}
