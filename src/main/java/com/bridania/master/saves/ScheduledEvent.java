/*
 * Records whether the user has scheduled one event, as a row of ScheduledEvents in the active user
 * database. The constructor loads IsDirty and IsScheduled when a row exists. schedule forces the
 * scheduled state, while toggleScheduled flips it, updates the session preference lists, writes
 * the row and then notifies ScheduleSharing. Static helpers list event ids by flag, and
 * getScheduledIdsBetween combines those with event times held in a separate database.
 */
package com.bridania.master.saves;

import android.content.ContentValues;
import android.database.Cursor;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.sharing.ScheduleSharing;

import java.util.ArrayList;
import java.util.List;

public class ScheduledEvent extends UserSave
{
  public static final ScheduledEventSchema SCHEMA = new ScheduledEventSchema();

  private long eventId;
  private boolean dirty;
  private boolean scheduled;
  /**
   * Set only by schedule and toggleScheduled; a freshly constructed object reports 0 from getTime
   * even when the row holds a ScheduledTime.
   */
  private long scheduledTime;

  private Database database = DatabaseProvider.getActiveUserDatabase();

  public ScheduledEvent(long eventId)
  {
    this.eventId = eventId;

    List<Long> allIds = getAllIds(database);

    if(allIds.contains(eventId))
    {
      this.dirty = isDirtyFor(eventId);
      this.scheduled = isScheduledFor(eventId);
    }
    else
    {
      this.scheduled = false;
      this.dirty = false;
    }
  }

  public long getEventId()
  {
    return eventId;
  }

  public boolean isScheduled()
  {
    return scheduled;
  }

  public long getTime()
  {
    return scheduledTime;
  }

  public boolean isDirty()
  {
    return dirty;
  }

  /**
   * Resets only IsDirty for this EventId; no row is created when none exists.
   */
  public void clearDirty()
  {
    dirty = false;

    ContentValues contentValues = new ContentValues();
    contentValues.put("IsDirty", 0);
    database.updateRows("ScheduledEvents", contentValues, "EventId=" + eventId);
  }

  private boolean isDirtyFor(long eventId)
  {
    boolean isDirty = true;
    Cursor cursor = database.rawQuery("SELECT IsDirty FROM ScheduledEvents WHERE EventId=" + eventId);

    try {
      if (cursor.moveToFirst()) {
        isDirty = cursor.getInt(0) == 1;
      }
    } finally {
      cursor.close();
    }

    return isDirty;
  }

  private boolean isScheduledFor(long eventId)
  {
    boolean isScheduled = true;
    Cursor cursor = database.rawQuery("SELECT IsScheduled FROM ScheduledEvents WHERE EventId=" + eventId);

    try {
      if (cursor.moveToFirst()) {
        isScheduled = cursor.getInt(0) == 1;
      }
    } finally {
      cursor.close();
    }

    return isScheduled;
  }

  /**
   * Sets scheduled true and dirty false whatever they were, so calling it twice writes the same
   * flags with a newer time; it updates no preferences and sends no change notice.
   */
  public void schedule() {
    List<Long> ids = getAllIds(database);

    scheduled = true;
    dirty = false;
    scheduledTime = System.currentTimeMillis() / 1000;

    ContentValues contentValues = new ContentValues();

    contentValues.put("IsScheduled", scheduled ? 1 : 0);
    contentValues.put("IsDirty", dirty ? 1 : 0);
    contentValues.put("ScheduledTime", scheduledTime);

    if(ids.contains(eventId))
    {
      database.updateRows("ScheduledEvents", contentValues, "EventId=" + eventId);
    }
    else
    {
      contentValues.put("EventId", eventId);
      database.insertRow("ScheduledEvents", contentValues);
    }
  }

  /**
   * Flips dirty and scheduled together, so scheduling then unscheduling leaves dirty where it
   * began.
   */
  public void toggleScheduled()
  {
    List<Long> ids = getAllIds(database);

    dirty = !dirty;
    scheduled = !scheduled;
    scheduledTime = System.currentTimeMillis() / 1000;

    ContentValues contentValues = new ContentValues();

    contentValues.put("IsDirty", dirty ? 1 : 0);
    contentValues.put("IsScheduled", scheduled ? 1 : 0);
    contentValues.put("ScheduledTime", scheduledTime);

    // The event id as text goes to the first session list when the event is now scheduled and to
    // the second list when it is now unscheduled.
    if (scheduled) {
      PreferenceProvider.getSessionPrefs().toggleFirstList(String.valueOf(eventId));
    } else {
      PreferenceProvider.getSessionPrefs().toggleSecondList(String.valueOf(eventId));
    }

    if(ids.contains(eventId))
    {
      database.updateRows("ScheduledEvents", contentValues, "EventId=" + eventId);
    }
    else
    {
      contentValues.put("EventId", eventId);
      database.insertRow("ScheduledEvents", contentValues);
    }

    // The change notice is sent only after the row has been updated or inserted.
    ScheduleSharing scheduleSharing = ScheduleSharing.getInstance();
    scheduleSharing.onScheduleChanged();
  }

  public static ArrayList<Long> getAllIds(Database database)
  {
    Cursor cursor = database.rawQuery("SELECT EventId FROM ScheduledEvents");
    return DatabaseQueries.readIds(cursor);
  }

  public static ArrayList<Long> getScheduledIds(Database database)
  {
    Cursor c = database.rawQuery("SELECT EventId FROM ScheduledEvents WHERE IsScheduled=1");
    return DatabaseQueries.readIds(c);
  }

  public static ArrayList<Long> getDirtyIds(Database database)
  {
    Cursor c = database.rawQuery("SELECT EventId FROM ScheduledEvents WHERE IsDirty=1");
    return DatabaseQueries.readIds(c);
  }

  /**
   * Keeps the ids from the time-range query that are also scheduled, in the range query's order;
   * e.g. range ids [5, 7, 9] with scheduled ids [9, 5] give [5, 9]. Each contains call scans the
   * whole scheduled list.
   */
  public static ArrayList<Long> getScheduledIdsBetween(Database scheduleDatabase, Database eventDatabase, long startTime, long endTime)
  {
    List<Long> allIds = DatabaseQueries.getEventIdsInTimeRange(eventDatabase, startTime, endTime);
    List<Long> scheduledIds = getScheduledIds(scheduleDatabase);
    ArrayList<Long> ids = new ArrayList<Long>();

    for(long id : allIds)
    {
      if(scheduledIds.contains(id))
      {
        ids.add(id);
      }
    }

    return ids;
  }
}
