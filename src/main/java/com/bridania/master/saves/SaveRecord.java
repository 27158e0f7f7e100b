/*
 * Common read-only view of a saved pin's or poi's time, flags and note presence.
 */
package com.bridania.master.saves;

public interface SaveRecord
{
  long getTimestamp();
  boolean isDirty();
  boolean isTried();
  boolean hasNote();
  boolean isUserMenu();
}
