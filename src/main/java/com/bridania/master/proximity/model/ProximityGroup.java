/*
 * Holds a proximity group: a set of rule ids combined under a mode, plus runtime state such as
 * fired rule ids, start and finish times and the start location. updateFromJson fills an instance
 * from server JSON and writes rule_group links, while fromCursor rebuilds one from a row of the
 * "groups" table. Persistence goes through ProximityRecord, which uses the table name, key column
 * and ContentValues defined here. The update value set omits runtime columns, so a configuration
 * refresh keeps an existing row's progress. toJsonReport builds the start/finish report, and
 * findGroupsForRule follows rule_group links back to full group rows.
 */
package com.bridania.master.proximity.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProximityGroup extends ProximityRecord {

    private static final String TAG = ProximityGroup.class.getSimpleName();

    public long groupId;
    public String groupName;
    public GroupMode mode;
    public long interval;
    /**
     * Stored in the table as comma-joined text, e.g. [4,9] becomes "4,9".
     */
    public List<Long> ruleIds;
    public List<Long> firedRuleIds;
    public boolean removed;

    /**
     * Milliseconds, like startTime and finishTime.
     */
    public long lastReactionTime;

    /**
     * -1 means not set; the report divides by 1000, so an unset time is sent as 0 because integer
     * division truncates toward zero.
     */
    public long startTime = -1;
    public long finishTime = -1;

    /**
     * Captured by updateLocation and used as the start location in reports for any mode other than
     * or.
     */
    public double startGeoLat;
    public double startGeoLon;
    public float startGeoAcc;

    /**
     * Every construction, including those in fromCursor, increments groupCount and logs the new
     * total.
     */
    public ProximityGroup() {
        recordCreation();
    }

    ///////////////////////////////////////////
    // Testing Methods
    ///////////////////////////////////////////

    public static int groupCount = 0;

    public static void recordCreation(){
        groupCount++;
        logCreation();
    }

    public static void logCreation(){
        Log.d("Proximity", "Created new GROUP object. Total count = " + groupCount);
    }


    ///////////////////////////////////////////
    // Public Static
    ///////////////////////////////////////////

    /**
     * This updates the passed in ProximityGroup with values from the passed in JSONObject.
     *
     * @param group ProximityGroup to update.
     * @param json JSONObject with values from server.
     * @return Updated ProximityGroup object, or null if json is null.
     */
    public static ProximityGroup updateFromJson(ProximityGroup group, JSONObject json){


        // A null json yields null and leaves the passed group untouched; otherwise the same
        // instance is overwritten field by field and returned.
        if(json == null){
            group = null;
        }
        else {

            // A missing id becomes -1. The id has to be assigned before the ruleIds loop, because
            // each link row is written with it.
            group.groupId = json.optLong("id",-1);
            group.groupName = json.optString("name", "Unknown");
            group.mode = GroupMode.fromLabel(json.optString("mode"));
            // The server sends seconds and the field holds milliseconds, e.g. 30 becomes 30000.
            // The multiplication is done in long before it is stored in the long field.
            group.interval = json.optInt("interval") * 1000L;

            // Init ruleIds List
            List<Long> ruleIds = new ArrayList<>();
            JSONArray rules = json.optJSONArray("ruleIds");
            if (rules != null && rules.length() > 0) {

                for (int i = 0; i < rules.length(); i++) {
                    long ruleId = rules.optLong(i, 1);

                    if(ruleId != -1) {

                        ruleIds.add(ruleId);
                        // Links are written during parsing, before the caller decides whether to
                        // store the group, so a group the parser then skips for an unknown mode
                        // still has its rule_group rows.
                        RuleGroup.linkRuleToGroup(group.groupId, ruleId);
                    }
                }
            }

            // The list is always replaced, so a group whose JSON has no ruleIds ends up with an
            // empty list, not the previous one.
            group.ruleIds = ruleIds;

            group.removed = json.optBoolean("isRemoved", false);
        }

        return group;
    }

    /**
     * Reads the row the cursor is currently on, so the caller must have moved it onto a row. The
     * table has no isRemoved column, so removed stays false.
     */
    private static ProximityGroup fromCursor(Cursor cursor){

        ProximityGroup group;

        if(cursor == null){
            group = null;
        }
        else {

            group = new ProximityGroup();
            group.groupId = cursor.getLong(cursor.getColumnIndex("id"));
            group.groupName = cursor.getString(cursor.getColumnIndex("name"));
            group.mode = GroupMode.fromLabel(cursor.getString(cursor.getColumnIndex("mode")));
            group.interval = cursor.getLong(cursor.getColumnIndex("interval"));
            // splitIds turns null or empty text into an empty list, and "4,9" into [4, 9].
            group.ruleIds = splitIds(cursor.getString(cursor.getColumnIndex("ruleIds")));
            group.firedRuleIds = splitIds(cursor.getString(cursor.getColumnIndex("firedRuleIds")));
            group.lastReactionTime = cursor.getLong(cursor.getColumnIndex("lastReactionTime"));
            group.startTime = cursor.getLong(cursor.getColumnIndex("startTime"));
            group.finishTime = cursor.getLong(cursor.getColumnIndex("finishTime"));
            group.startGeoLat = cursor.getDouble(cursor.getColumnIndex("startGeoLat"));
            group.startGeoLon = cursor.getDouble(cursor.getColumnIndex("startGeoLon"));
            group.startGeoAcc = cursor.getFloat(cursor.getColumnIndex("startGeoAcc"));
            
        }

        return group;
    }

    /**
     * A null location is ignored and the previous start coordinates are kept.
     */
    public void updateLocation(Location location){
        if(location != null){
            startGeoLat = location.getLatitude();
            startGeoLon = location.getLongitude();
            startGeoAcc = location.getAccuracy();
        }
    }

    @Override
    protected String getTableName() {
        return "groups";
    }

    @Override
    protected String getPrimaryKeyColumn() {
        return "id";
    }

    /**
     * Times are converted from milliseconds to seconds, e.g. startTime 1712000 gives 1712. In mode
     * or, start and finish both use the passed location. In other modes, start uses the stored
     * start coordinates and finish uses the passed location. A JSONException is logged, and the
     * partly filled object is still returned.
     */
    @Override
    public JSONObject toJsonReport(Location location){
        JSONObject json = new JSONObject();

        try {

            json.put("id", groupId);
            json.put("deviceId", PreferenceProvider.getMainPrefs().getUdid());

            JSONObject start = new JSONObject();
            JSONObject finish = new JSONObject();

            start.put("timestamp", startTime / 1000);
            finish.put("timestamp", finishTime / 1000);

            if (mode == GroupMode.or) {

                addLocationToReport(start, location);
                addLocationToReport(finish, location);

            } else {

                addGeoFields(start, startGeoLat, startGeoLon, startGeoAcc);
                addLocationToReport(finish, location);
            }

            json.put("start", start);
            json.put("finish", finish);

        }
        catch (JSONException e){
            Log.e(TAG, "Failed to create group report, id: " + groupId);
            e.printStackTrace();
        }

        Log.d("Beacon Logs", "Group " + groupName + " Log: " + json.toString());

        return json;
    }

    /**
     * A null location is reported as latitude 0.0, longitude 0.0 and accuracy 0.0.
     */
    private void addLocationToReport(JSONObject jo, Location location){

        if(location == null){
            addGeoFields(jo, 0.0, 0.0, 0.0f);
        }
        else{
            addGeoFields(jo, location.getLatitude(), location.getLongitude(), location.getAccuracy());
        }
    }

    private void addGeoFields(JSONObject jo, double latitude, double longitude, float accuracy){

        try{
            jo.put("geoLat", latitude);
            jo.put("geoLon", longitude);
            jo.put("geoAccuracy", accuracy);
        }
        catch(JSONException e){
            Log.e(TAG, "Failed to create group location report, id: " + groupId);
            e.printStackTrace();
        }
    }

    /**
     * mode and ruleIds must be non-null here, while a null firedRuleIds is stored as SQL null.
     * isRemoved is only a signal for ProximityRecord.upsertRow, which removes it before writing;
     * the table has no such column.
     */
    @Override
    protected ContentValues toContentValues(){

        ContentValues values = new ContentValues();

        values.put("id", groupId);
        values.put("name", groupName);
        values.put("mode", mode.label);
        values.put("interval", interval);
        values.put("ruleIds", joinIds(ruleIds));
        values.put("firedRuleIds", firedRuleIds == null ? null : joinIds(firedRuleIds));
        values.put("isRemoved", removed);
        values.put("lastReactionTime", lastReactionTime);
        values.put("startTime", startTime);
        values.put("finishTime", finishTime);
        values.put("startGeoLat", startGeoLat);
        values.put("startGeoLon", startGeoLon);
        values.put("startGeoAcc", startGeoAcc);

        return values;
    }

    /**
     * Only configuration fields are kept: id, name, mode, interval, ruleIds and the isRemoved
     * signal. Because of this, a server refresh through upsertRecord does not reset an existing
     * row's fired rules, times or start location.
     */
    @Override
    public ContentValues toContentValuesForUpdate(){

        ContentValues values = toContentValues();

        values.remove("firedRuleIds");
        values.remove("lastReactionTime");
        values.remove("startTime");
        values.remove("finishTime");
        values.remove("startGeoLat");
        values.remove("startGeoLon");
        values.remove("startGeoAcc");

        return values;
    }

    /**
     * Column names must match the keys used in toContentValues and fromCursor; isRemoved is
     * deliberately left out.
     */
    public static String createTableSql(){

        return "CREATE TABLE IF NOT EXISTS " + "groups" + "("
            + "id INTEGER PRIMARY KEY,"
            + "name TEXT,"
            + "mode TEXT,"
            + "interval INTEGER,"
            + "ruleIds TEXT,"
            + "firedRuleIds TEXT,"
            + "lastReactionTime INTEGER,"
            + "startTime INTEGER,"
            + "finishTime INTEGER,"
            + "startGeoLat DOUBLE,"
            + "startGeoLon DOUBLE,"
            + "startGeoAcc REAL"
        + ")";
    }

    /**
     * Groups compare by id, and a Long or a numeric String also matches, e.g. a group with id 42
     * equals 42L and "42". A non-numeric String, or any other type, falls through to
     * Object.equals.
     */
    @Override
    public boolean equals(Object object) {

        if(object instanceof ProximityGroup) {

            return groupId == ((ProximityGroup) object).groupId;
        }
        else if(object instanceof Long) {

            return groupId == ((Long) object);
        }
        else if(object instanceof String) {

            try {
                return groupId == Long.valueOf((String) object);
            }
            catch (Exception e){
                // Do nothing, handled below.
            }
        }


        return super.equals(object);
    }

    public boolean containsRuleId(long id){

        boolean found = false;

        try {
            if(ruleIds.get(firedRuleIds.size()) == id){
                found = true;
            }
        }
        catch(Exception e){
            // Do nothing, handled below.
        }

        return found;
    }

    ////////////////////////////////////////
    // RuleGroup
    ////////////////////////////////////////

    public static List<ProximityGroup> findGroupsForRule(long ruleId){

        // Uses two steps: first collect group ids from rule_group for this rule, then load each
        // groups row by id. Ids with no matching group row are skipped.
        List<ProximityGroup> groups = new ArrayList<>();
        final Database db = DatabaseProvider.getActiveProximityDatabase();

        Cursor cursor = db.rawQuery("SELECT " + "group_id" + " FROM " + "rule_group" + " WHERE " + "rule_id" + " = " + ruleId);
        try {
            if(cursor.moveToFirst()){

                do{
                    // A separate cursor is opened for each link row and closed in its own finally,
                    // so the outer cursor stays open and positioned while the inner one is read.
                    Cursor groupCursor = db.rawQuery("SELECT * FROM " + "groups" + " WHERE " + "id" + " = " + cursor.getLong(cursor.getColumnIndex("group_id")));
                    try {
                        if(groupCursor.moveToFirst()){
                            final ProximityGroup group = ProximityGroup.fromCursor(groupCursor);
                            if(group != null){
                                groups.add(group);
                            }
                        }
                    }finally {
                        if (groupCursor != null) {
                            groupCursor.close();
                        }
                    }
                }while(cursor.moveToNext());
            }
        } catch (Exception e){
            // On any exception, the groups collected so far are returned, and the outer cursor is
            // still closed by the finally block.
            e.printStackTrace();
            return groups;
        } finally {
            cursor.close();
        }

        return groups;
    }
}
