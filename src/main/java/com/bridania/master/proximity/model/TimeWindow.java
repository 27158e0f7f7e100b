/*
 * Models a time window in which a reaction may be shown, stored in the table "timeWindows".
 * Windows are built from JSON for a reaction id given by the caller, or from a database row. They
 * are saved through the ProximityRecord hooks and produce no JSON report. findActive returns the
 * windows of one reaction that contain a given time, and the displayCount field maps to the
 * "count" column.
 */
package com.bridania.master.proximity.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.location.Location;
import android.util.Log;

import com.bridania.master.database.DatabaseProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TimeWindow extends ProximityRecord {
    private static final String TAG = TimeWindow.class.getSimpleName();

    public static int count = 0;

    public long id;
    public long reactionId;
    public long startTime;
    public long endTime;
    public int displayCount;
    public int maxDisplays;
    public boolean removed;

    public TimeWindow() {
        recordCreation();
    }

    public static void recordCreation() {
        count++;
        logCreation();
    }

    public static void logCreation() {
        Log.d("Proximity", "Created new TimeWindow object. Total count = " + count);
    }

    /**
     * The reaction id comes from the caller, not from the JSON. displayCount is not set and stays
     * 0. The start and end fallbacks of -1 and Long.MAX_VALUE leave a missing bound open in the
     * comparisons made by findActive.
     */
    public static TimeWindow fromJson(TimeWindow window, JSONObject json, long reactionId) {
        if (json == null) return null;

        window.id = json.optLong("id", -1);
        window.reactionId = reactionId;
        window.startTime = optTimestampMillis(json, "startTime", -1);
        window.endTime = optTimestampMillis(json, "endTime", Long.MAX_VALUE);
        window.maxDisplays = json.optInt("maxDisplays");
        window.removed = json.optBoolean("isRemoved", false);

        return window;
    }

    /**
     * Reads the cursor's current row only; the caller positions and closes the cursor. The display
     * count comes from the column named "count".
     */
    private static TimeWindow fromCursor(Cursor cursor) {
        if (cursor == null) return null;

        TimeWindow window = new TimeWindow();

        window.id = cursor.getLong(cursor.getColumnIndex("id"));
        window.reactionId = cursor.getLong(cursor.getColumnIndex("reactionId"));
        window.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
        window.endTime = cursor.getLong(cursor.getColumnIndex("endTime"));
        window.displayCount = cursor.getInt(cursor.getColumnIndex("count"));
        window.maxDisplays = cursor.getInt(cursor.getColumnIndex("maxDisplays"));

        return window;
    }

    @Override
    protected String getTableName() {
        return "timeWindows";
    }

    @Override
    protected String getPrimaryKeyColumn() {
        return "id";
    }

    @Override
    public JSONObject toJsonReport(Location lastLocation) {
        return null;
    }

    @Override
    protected ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put("id", id);
        values.put("reactionId", reactionId);
        values.put("startTime", startTime);
        values.put("endTime", endTime);
        values.put("count", displayCount);
        values.put("maxDisplays", maxDisplays);
        values.put("isRemoved", removed);

        return values;
    }

    @Override
    protected ContentValues toContentValuesForUpdate() {
        ContentValues contentValues = toContentValues();
        // fromJson leaves displayCount at 0, so leaving "count" out of updates keeps the stored
        // display count when a window is refreshed from JSON.
        contentValues.remove("count");
        return contentValues;
    }

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + "timeWindows" + "("
                + "id INTEGER PRIMARY KEY,"
                + "reactionId INTEGER,"
                + "startTime INTEGER,"
                + "endTime INTEGER,"
                + "count INTEGER,"
                + "maxDisplays INTEGER"
                + ")";
    }

    public static List<TimeWindow> findActive(long reactionId, long currentTime) {
        List<TimeWindow> foundWindows = new ArrayList<>();
        // Both comparisons are strict. For a window with start 100 and end 200, time 150 matches,
        // but times 100 and 200 do not.
        String sql = "SELECT * FROM timeWindows WHERE reactionId=" + reactionId + " AND startTime<" + currentTime + " AND endTime>" + currentTime;
        Cursor cursor = DatabaseProvider.getActiveProximityDatabase().rawQuery(sql);

        // An empty result or a SQLiteException gives an empty list, and the cursor is closed in
        // finally in every case.
        try {
            if (cursor.moveToFirst()) {
                do {
                    foundWindows.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException sqliteex) {
            //Noop
        } finally {
            cursor.close();
        }

        return foundWindows;
    }
}
