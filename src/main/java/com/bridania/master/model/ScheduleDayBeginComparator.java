/*
 * Orders ScheduleDay objects by start time, earliest first. For starts 100 and 250 the difference
 * is -150, so the first day sorts first.
 */
package com.bridania.master.model;

import java.util.Comparator;

final class ScheduleDayBeginComparator implements Comparator<ScheduleDay>
{
  public int compare(ScheduleDay d1, ScheduleDay d2)
  {
    return compareByBegin(d1, d2);
  }

  public int compareByBegin(ScheduleDay d1, ScheduleDay d2)
  {
    return (int) (d1.getStartTime() - d2.getStartTime());
  }
}
