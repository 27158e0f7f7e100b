/*
 * Supplies the CREATE TABLE statement for ScheduledEvents, keyed by EventId so each event has at
 * most one row; IF NOT EXISTS makes reruns harmless.
 */
package com.bridania.master.saves;

public class ScheduledEventSchema
{
  public ScheduledEventSchema()
  {
  }

  public String getCreateSql()
  {
    return
        "CREATE TABLE IF NOT EXISTS ScheduledEvents(" +
            "EventId INTEGER PRIMARY KEY," +
            "IsDirty INTEGER," +
            "IsScheduled INTEGER," +
            "ScheduledTime INTEGER," +
            "KeyAdd1 TEXT," +
            "KeyAdd2 TEXT," +
            "KeyAdd3 TEXT," +
            "KeyAdd4 TEXT" +
            ")";
  }
}
