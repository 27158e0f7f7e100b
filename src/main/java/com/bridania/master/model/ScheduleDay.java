/*
 * Represents one schedule day, a span from startTime to endTime with a title and color, and finds
 * which days have events. queryDays loads every schedule-day id from the active database, fetches
 * each model through ModelCore, keeps those that pass the filter the public getter chose, and
 * sorts them. Each has* helper runs one query over Events within the day's time span. equals
 * matches days by id or calendar date, which queryDays uses to drop duplicates.
 */
package com.bridania.master.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ScheduleDay extends Model implements Parcelable {
    public static final String TAG = ScheduleDay.class.getSimpleName();

    public static final AbstractModel   TABLE   = new ScheduleDayTable();

    long dayId;
    String title;
    long startTime;
    long endTime;
    String color;
    private boolean hasEvents;

    public ScheduleDay(){}

    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing one side without
     * the other shifts every later field. hasEvents travels as an int, 1 for true.
     */
    ScheduleDay(Parcel in){
        dayId = in.readLong();
        title = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        color = in.readString();
        hasEvents = in.readInt() == 1;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dayId);
        dest.writeString(title);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(color);
        dest.writeInt(hasEvents ? 1 : 0);
    }


    /**
     * Android's Parcelable contract needs this static CREATOR field to rebuild ScheduleDay
     * instances from a Parcel.
     */
    public static final Parcelable.Creator<ScheduleDay> CREATOR = new ScheduleDayCreator();

    /**
     * Day start naming differs for one app.
     * @return the name of the day start field to use
     */
    public static String getDayStartName() {
        // Compares the stored app name with one fixed name. That app gets ScheduleDayBegin, and
        // every other app gets ScheduleDayStart.
        return PreferenceProvider.getMainPrefs().getAppName().equals("Sample Festival") ? "ScheduleDayBegin" : "ScheduleDayStart";
    }

    @Override
    public long getId() {
        return dayId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.SCHEDULE_DAY;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime(){
        return endTime;
    }


    /**
     * Start times are in seconds, so they are multiplied by 1000 for Date. Two days match when
     * their ids are equal, or when their start times share month and day of month in the default
     * time zone, with the year ignored. For example, ids 3 and 7 starting on the same date compare
     * equal. Other objects fall back to Model.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ScheduleDay) {
            ScheduleDay other = (ScheduleDay) o;
            Date otherStartTime = new Date(other.getStartTime() * 1000);
            Date startTime = new Date(this.getStartTime() * 1000);

            if(this.dayId == other.dayId) {
                return true;
            } else if(otherStartTime.getMonth() == startTime.getMonth() && otherStartTime.getDate() == startTime.getDate()) {
                return true;
            }
        }

        return super.equals(o);
    }

    public static List<ScheduleDay> getAllDays() {
        return queryDays(false, false, false, false, 0, 0);
    }


    public static List<ScheduleDay> getDaysWithEvents() {
        List<ScheduleDay> days = queryDays(true, false, false, false, 0 ,0);

        Log.d(TAG, "getDaysWithEvents(): retrieved " + days.size() + " days");

        return days;
    }

    /**
     * With checkStage set, a day that fails the stage check is dropped rather than reaching the
     * unfiltered branch.
     */
    public static List<ScheduleDay> getDaysForStage(long stageId) {
        return queryDays(false, true, false, false, stageId, 0);
    }

    public static List<ScheduleDay> getDaysForEventType(long eventTypeId) {
        return queryDays(false, false, true, false, 0, eventTypeId);
    }


    /**
     * Branches are tried in a fixed order: event type, then stage, then any event. The first match
     * adds the day and moves on, and the last branch adds days only when no filter is set. For
     * getDaysForStage(5), a day with no event at stage 5 in its span passes no branch and is left
     * out. A day whose load throws is logged and skipped. days.contains uses equals, so a second
     * day on the same date is not added.
     */
    private static List<ScheduleDay> queryDays(boolean checkEvents, boolean checkStage, boolean isEventType, boolean isNotEventType,
                                               long stageId, long eventTypeId) {
        ArrayList<Long> ids = DatabaseQueries.getScheduleDayIds(DatabaseProvider.getActiveDatabase());

        List<ScheduleDay> days = new ArrayList<ScheduleDay>();

        for(long id : ids) {
            ScheduleDay day;

            try{
                day = (ScheduleDay) ModelCore.getInstance().getModel(ModelType.SCHEDULE_DAY, id);
            } catch(Exception ex) {
                Log.e(TAG, "Null ScheduleDay model returned from id " + id, ex);
                continue;
            }


            if(isEventType && !isNotEventType && hasEventsOfType(eventTypeId, day.getStartTime(), day.getEndTime())) {
                if(!days.contains(day)) days.add(day);
                Log.d(TAG, "Adding day from day + event type id");
                continue;
            }

            if(isEventType && isNotEventType && hasEventsExcludingType(eventTypeId, day.getStartTime(), day.getEndTime())) {
                if(!days.contains(day)) days.add(day);
                Log.d(TAG, "Adding day from day without event type id");
                continue;
            }

            if(checkStage && hasEventsAtStage(stageId, day.getStartTime(), day.getEndTime())) {
                if(!days.contains(day)) days.add(day);
                Log.d(TAG, "Adding day from day + stage");
                continue;
            }

            if(checkEvents && hasEventsBetween(day.getStartTime(), day.getEndTime())) {
                if(!days.contains(day)) days.add(day);
                Log.d(TAG, "Adding day from day");
                continue;
            }

            if(!checkEvents && !checkStage && !isEventType) {
                if(!days.contains(day)) days.add(day);
                Log.d(TAG, "Adding day from day");
            }
        }

        Log.d(TAG, "Schedule day filtering finished /n Retrieved " + days.size() + " days with events");

        // The list is sorted once after filtering, so the order of ids from the database does not
        // decide the order returned.
        Collections.sort(days, new ScheduleDayBeginComparator());

        return days;
    }

    /**
     * Checks if there are any events on a day
     *
     * @param begin The beginning of the day
     * @param end The end of the day
     * @return True if there are any events on the day. False otherwise
     */
    public static boolean hasEventsBetween(final long begin, final long end) {
        // The range is half-open, so an event starting exactly at end counts for the next day.
        // Values go in as bound arguments rather than being concatenated into the SQL.
        final String sql = "SELECT EventId FROM Events WHERE StartTime >= ? AND StartTime < ?";
        final String[] args = new String[] { String.valueOf(begin), String.valueOf(end) };
        Cursor cursor = DatabaseProvider.getActiveDatabase().rawQueryWithArgs(sql, args);

        try {
            // moveToFirst is true only if the query returned at least one row. The finally block
            // closes the cursor even if it throws.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Same half-open window as hasEventsBetween, with StageId added as a third bound argument.
     */
    public static boolean hasEventsAtStage(long stageId, long beginTime, long endTime) {
        Log.d(TAG, "Checking for events at day and stage");

        final String sql = "SELECT EventId FROM Events WHERE StartTime >= ? AND StartTime < ?" +
                " AND StageId=?";

        final String[] args = new String[] { String.valueOf(beginTime), String.valueOf(endTime), String.valueOf(stageId) };

        Cursor cursor = DatabaseProvider.getActiveDatabase().rawQueryWithArgs(sql, args);

        boolean hasEvents;

        try{
            hasEvents = cursor.moveToFirst();

            Log.d(TAG, "Day at stage has events? " + hasEvents);
        } finally {
            cursor.close();
        }

        return hasEvents;
    }

    /**
     * Restricts the same half-open window to events whose EventTypeId equals eventTypeId.
     */
    public static boolean hasEventsOfType(long eventTypeId, long beginTime, long endTime) {
        Log.d(TAG, "Checking for events at day and stage");

        final String sql = "SELECT EventId FROM Events WHERE StartTime >= ? AND StartTime < ?" +
                " AND EventTypeId=?";

        final String[] args = new String[] { String.valueOf(beginTime), String.valueOf(endTime), String.valueOf(eventTypeId) };

        Cursor cursor = DatabaseProvider.getActiveDatabase().rawQueryWithArgs(sql, args);

        boolean hasEvents;

        try{
            hasEvents = cursor.moveToFirst();

            Log.d(TAG, "Day at stage has events? " + hasEvents);
        } finally {
            cursor.close();
        }

        return hasEvents;
    }

    /**
     * A day counts if any event in the window has a different EventTypeId. Rows with a NULL
     * EventTypeId do not satisfy != in SQL, so they are not counted.
     */
    public static boolean hasEventsExcludingType(long eventTypeId, long beginTime, long endTime) {
        Log.d(TAG, "Checking for events at day and stage");

        final String sql = "SELECT EventId FROM Events WHERE StartTime >= ? AND StartTime < ?" +
                " AND EventTypeId!=?";

        final String[] args = new String[] { String.valueOf(beginTime), String.valueOf(endTime), String.valueOf(eventTypeId) };

        Cursor cursor = DatabaseProvider.getActiveDatabase().rawQueryWithArgs(sql, args);

        boolean hasEvents;

        try{
            hasEvents = cursor.moveToFirst();

            Log.d(TAG, "Day at stage has events? " + hasEvents);
        } finally {
            cursor.close();
        }

        return hasEvents;
    }
}
