/*
 * Models a proximity rule, either a beacon or a geofence, stored as a row of the SQLite table
 * "rules". A rule is filled from a JSON object by fromJson or from a database row by fromCursor.
 * It is written back through the toContentValues hooks of ProximityRecord and reported as JSON
 * together with the device id and the last location. loadValidRules reads every row and keeps only
 * rules that pass isValid, and findById fetches one rule by its primary key.
 */
package com.bridania.master.proximity.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.location.Location;
import android.util.Log;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Rule extends ProximityRecord {
    private static final String TAG = Rule.class.getSimpleName();

    /**
     * Shared by all Rule objects and raised by one in each constructor call. It is never lowered,
     * so it counts objects created, not objects alive.
     */
    public static int instanceCount = 0;

    public long id;
    public String name;
    public long placementId;
    public RuleType type;
    public RuleMode mode;
    public double latitude;
    public double longitude;
    public String uuid;
    public int major;
    public int minor;
    public double radius;
    public long loiterInterval;
    public long timestamp;
    public boolean removed;

    public static void recordCreation() {
        instanceCount++;
        logCreation();
    }

    public static void logCreation() {
        Log.d("Proximity", "Created new Rule object. Total count = " + instanceCount);
    }

    public Rule() {
        recordCreation();
    }

    /**
     * Fills the given rule in place and returns that same object, or returns null for a null json
     * and leaves the rule untouched. A missing id becomes -1 and a missing name becomes "Unknown".
     * The timestamp is not set here.
     */
    public static Rule fromJson(Rule rule, JSONObject json) {
        if (json == null) return null;

        rule.id = json.optLong("id", -1);
        rule.name = json.optString("name", "Unknown");
        rule.placementId = json.optLong("placementID");
        // Labels are matched case-insensitively, and unmatched labels give unknown rather than
        // null, so type and mode are never null after this call.
        rule.type = RuleType.fromLabel(json.optString("type"));
        rule.mode = RuleMode.fromLabel(json.optString("mode"));
        rule.latitude = json.optDouble("latitude");
        rule.longitude = json.optDouble("longitude");
        rule.uuid = json.optString("uuid");
        rule.major = json.optInt("major");
        rule.minor = json.optInt("minor");
        rule.radius = json.optDouble("radius");
        // The JSON value is multiplied by 1000, so 30 is stored as 30000, and fromCursor reads it
        // back unscaled.
        rule.loiterInterval = json.optLong("loiterInterval") * 1000;
        rule.removed = json.optBoolean("isRemoved", false);

        return rule;
    }

    /**
     * Reads only the row the cursor currently points at; the caller moves the cursor and closes
     * it. Columns are found by name, so their order in a SELECT * does not matter. Each call
     * builds a new Rule and so raises instanceCount.
     */
    private static Rule fromCursor(Cursor cursor) {
        if (cursor == null) return null;

        Rule rule = new Rule();

        rule.id = cursor.getLong(cursor.getColumnIndex("id"));
        rule.name = cursor.getString(cursor.getColumnIndex("name"));
        rule.placementId = cursor.getLong(cursor.getColumnIndex("placementID"));
        rule.type = RuleType.fromLabel(cursor.getString(cursor.getColumnIndex("type")));
        rule.mode = RuleMode.fromLabel(cursor.getString(cursor.getColumnIndex("mode")));
        rule.latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
        rule.longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
        rule.uuid = cursor.getString(cursor.getColumnIndex("uuid"));
        rule.major = cursor.getInt(cursor.getColumnIndex("major"));
        rule.minor = cursor.getInt(cursor.getColumnIndex("minor"));
        rule.radius = cursor.getDouble(cursor.getColumnIndex("radius"));
        rule.loiterInterval = cursor.getLong(cursor.getColumnIndex("loiterInterval"));
        rule.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));

        return rule;
    }

    @Override
    protected String getTableName() {
        return "rules";
    }

    @Override
    protected String getPrimaryKeyColumn() {
        return "id";
    }

    /**
     * The timestamp is divided by 1000 with integer division, so 5500 is reported as 5. Without a
     * location all three geo fields are sent as 0. If JSON building fails, the error is logged and
     * the report is returned with whatever was put before the failure.
     */
    @Override
    public JSONObject toJsonReport(Location lastLocation) {
        JSONObject report = new JSONObject();
        try {
            report.put("id", id);
            String deviceId = PreferenceProvider.getMainPrefs().getUdid();
            report.put("deviceId", deviceId);
            report.put("timestamp", timestamp / 1000);

            if (lastLocation != null) {
                report.put("geoLat", lastLocation.getLatitude());
                report.put("geoLon", lastLocation.getLongitude());
                report.put("geoAccuracy", lastLocation.getAccuracy());
            } else {
                report.put("geoLat", 0);
                report.put("geoLon", 0);
                report.put("geoAccuracy", 0);
            }

        } catch (JSONException e) {
            Log.e(TAG, "Failed to create group report, id: " + id);
            e.printStackTrace();
        }

        return report;
    }

    /**
     * The type and mode labels are stored, so fromLabel can turn them back into constants. Both
     * must be non-null here, which fromJson and fromCursor ensure.
     */
    @Override
    protected ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put("id", id);
        values.put("name", name);
        values.put("placementID", placementId);
        values.put("type", type.label);
        values.put("mode", mode.label);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("uuid", uuid);
        values.put("major", major);
        values.put("minor", minor);
        values.put("radius", radius);
        values.put("loiterInterval", loiterInterval);
        values.put("isRemoved", removed);
        values.put("timestamp", timestamp);

        return values;
    }

    @Override
    protected ContentValues toContentValuesForUpdate() {
        ContentValues contentValues = toContentValues();
        // Leaving timestamp out means an update keeps the timestamp already stored in the row.
        contentValues.remove("timestamp");
        return contentValues;
    }

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + "rules" + "("
                + "id INTEGER PRIMARY KEY,"
                + "name TEXT,"
                + "placementID INTEGER,"
                + "type TEXT,"
                + "mode TEXT,"
                + "latitude REAL,"
                + "longitude REAL,"
                + "uuid STRING,"
                + "major INTEGER,"
                + "minor INTEGER,"
                + "radius INTEGER,"
                + "loiterInterval INTEGER,"
                + "timestamp INTEGER"
                + ")";
    }

    /**
     * Returns an empty list when the table has no rows or a SQLiteException is thrown. The cursor
     * is closed in every case. Rules that fail isValid are dropped with only the log lines from
     * isValid.
     */
    public static List<Rule> loadValidRules() {
        List<Rule> rules = new ArrayList<>();
        String sql = "SELECT * FROM" + " " + "rules";

        Cursor cursor = DatabaseProvider.getActiveProximityDatabase().rawQuery(sql);
        try {
            // moveToFirst returns false on an empty result, so the do-while body never runs for an
            // empty table.
            if (cursor.moveToFirst()) {
                do {
                    Rule rule = Rule.fromCursor(cursor);
                    if (isValid(rule)) {
                        rules.add(rule);
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException sqliteex) {
            //Noop
        } finally {
            cursor.close();
        }

        return rules;
    }

    // Beacon rules need a 32-digit hex UUID; geofence rules need non-zero coordinates.
    public static boolean isValid(Rule rule) {
        // Any rule whose type is unknown keeps false. For a beacon rule the uuid must be non-null,
        // or replace throws.
        boolean valid = false;
        if (rule.type == RuleType.beacon) {
            // Dashes are removed before counting, so a 36-character hyphenated UUID with four
            // dashes leaves exactly 32 digits.
            String uuidStripped = rule.uuid.replace("-", "");

            if (uuidStripped.length() != 32) {
                Log.w(TAG, "Rule " + rule.id + " has a uuid with an invalid length");
                Log.d("Beacon Rule", "Rule: " + rule.name + " has a uuid with an invalid length");
            } else if (!uuidStripped.matches("[0-9a-fA-F]+")) {
                Log.w(TAG, "Rule " + rule.id + " has a uuid that contains invalid characters");
                Log.d("Beacon Rule", "Rule: " + rule.name + " has a uuid with invalid characters");
            } else {
                valid = true;
            }
        } else if (rule.type == RuleType.geo) {
            // Either coordinate being exactly 0 fails the rule, so latitude 0.0 with longitude
            // 12.5 is invalid.
            if (rule.latitude != 0 && rule.longitude != 0) {
                valid = true;
            }
        }

        return valid;
    }

    /**
     * Compares only by id against another Rule, a Long or a numeric String, so a rule with id 7
     * equals 7L and "7". A non-numeric string or any other type falls back to super.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Rule) {
            //noinspection SimplifiableIfStatement
            if (this.id != ((Rule) o).id)
                return false;
        } else if (o instanceof Long) {
            if (this.id != (Long) o)
                return false;
        } else if (o instanceof String) {
            String str = (String) o;
            try {
                if (this.id != Long.valueOf(str))
                    return false;
            } catch (Exception ignored) {
                return super.equals(o);
            }
        } else
            return super.equals(o);
        return true;
    }

    public static Rule findById(long ruleId) {
        // If more than one row matches, the loop overwrites rule, so the last row wins. Null is
        // returned when no row matches or any exception is thrown, and the cursor is always
        // closed.
        Cursor cursor = DatabaseProvider.getActiveProximityDatabase().rawQuery("SELECT * FROM " + "rules" + " WHERE id = " + ruleId);
        Rule rule = null;
        try {
            if (cursor.moveToFirst()) {
                do rule = Rule.fromCursor(cursor); while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return rule;
    }
}
