/*
 * Holds a proximity reaction: display content, an intent, a mode and interval, the ids of the
 * groups that trigger it, and a timestamp. updateFromJson fills an instance from server JSON.
 * While doing so, it writes group_reaction links through ReactionGroupLink and upserts the
 * reaction's time windows. fromCursor rebuilds an instance from a "reactions" row. Persistence
 * goes through ProximityRecord, and the update value set leaves out timestamp so an existing row
 * keeps it. findReactionsForGroup follows group_reaction links back to full reaction rows.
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

public class ProximityReaction extends ProximityRecord {

    private static final String TAG = ProximityReaction.class.getSimpleName();

    public long reactionId;
    public String name;
    public ReactionMode mode;
    /**
     * Milliseconds; server seconds are multiplied by 1000 in updateFromJson.
     */
    public long interval;
    public String content;
    public String richContent;
    public String intent;
    public List<Long> groupIds;
    public boolean removed;
    /**
     * Milliseconds; the report sends it in seconds.
     */
    public long timestamp;

    /**
     * Every construction, including those in fromJson and fromCursor, increments reactionCount and
     * logs the new total.
     */
    public ProximityReaction(){
        recordCreation();
    }

    ///////////////////////////////////////////
    // Testing Methods
    ///////////////////////////////////////////

    public static int reactionCount = 0;

    public static void recordCreation(){
        reactionCount++;
        logCreation();
    }

    public static void logCreation(){
        Log.d("Proximity", "Created new Reaction object. Total count = " + reactionCount);
    }


    ///////////////////////////////////////////
    // Public Static
    ///////////////////////////////////////////

    public static ProximityReaction fromJson(JSONObject json){

        // Because of the ternary, a null json returns null without constructing a reaction or time
        // window.
        return json == null ? null : updateFromJson(new ProximityReaction(), new TimeWindow(), json);
    }

    /**
     * This updates the passed in ProximityReaction with values from the passed in JSONObject.
     *
     * @param reaction ProximityReaction to update.
     * @param json JSONObject with values from server.
     * @return Updated ProximityReaction object, or null if json is null.
     */
    public static ProximityReaction updateFromJson(ProximityReaction reaction, TimeWindow timeWindow, JSONObject json){

        // A null json yields null; otherwise the passed reaction is overwritten and returned.
        if(json == null){

            reaction = null;
        }
        else {

            // A missing id becomes -1. reactionId is set before the link and time window loops,
            // since both use it to tie their rows to this reaction.
            reaction.reactionId = json.optLong("id", -1);
            reaction.name = json.optString("name", "Unknown");
            reaction.mode = ReactionMode.fromLabel(json.optString("mode"));
            // Seconds from the server become milliseconds, computed in long, e.g. 5 becomes 5000.
            reaction.interval = json.optInt("interval") * 1000L;
            reaction.content = json.optString("content");
            reaction.richContent = json.optString("richContent");
            reaction.intent = json.optString("intent");

            // Init groupIds List
            List<Long> groupIds = new ArrayList<>();
            JSONArray groups = json.optJSONArray("groupIds");
            if (groups != null && groups.length() > 0) {

                for (int i = 0; i < groups.length(); i++) {
                    long groupId = groups.optLong(i, 1);

                    if (groupId != -1) {
                        groupIds.add(groupId);
                        // The parser empties the link table first, so a parse links each pair once.
                        ReactionGroupLink.insertLink(reaction.reactionId, groupId);
                    }
                }
            }

            // Always replaced, so JSON without groupIds leaves an empty list.
            reaction.groupIds = groupIds;

            reaction.removed = json.optBoolean("isRemoved", false);

            // Insert time windows.
            JSONArray timeWindows = json.optJSONArray("timeWindows");
            // Time windows are stored even when the caller later skips this reaction for an
            // unknown mode.
            if (timeWindows != null) {

                for (int i = 0; i < timeWindows.length(); i++) {

                    // TimeWindow.fromJson receives the shared window and the reaction id. Windows
                    // it returns as null, or with id -1, are not stored.
                    timeWindow = TimeWindow.fromJson(timeWindow, timeWindows.optJSONObject(i), reaction.reactionId);
                    if(timeWindow != null && timeWindow.id != -1) {

                        ProximityRecord.upsertRecord(timeWindow);
                    }
                }
            }
        }

        return reaction;
    }

    /**
     * The cursor must already be on a row. removed is not read back, because the table has no
     * isRemoved column.
     */
    private static ProximityReaction fromCursor(Cursor cursor){

        ProximityReaction reaction;

        if(cursor == null){
            reaction = null;
        }
        else {

            reaction = new ProximityReaction();
            reaction.reactionId = cursor.getLong(cursor.getColumnIndex("id"));
            reaction.name = cursor.getString(cursor.getColumnIndex("name"));
            reaction.mode = ReactionMode.fromLabel(cursor.getString(cursor.getColumnIndex("mode")));
            reaction.interval = cursor.getLong(cursor.getColumnIndex("interval"));
            reaction.content = cursor.getString(cursor.getColumnIndex("content"));
            reaction.richContent = cursor.getString(cursor.getColumnIndex("richContent"));
            reaction.intent = cursor.getString(cursor.getColumnIndex("intent"));
            reaction.groupIds = splitIds(cursor.getString(cursor.getColumnIndex("groupIds")));
            reaction.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
        }

        return reaction;
    }

    @Override
    protected String getTableName() {
        return "reactions";
    }

    @Override
    protected String getPrimaryKeyColumn() {
        return "id";
    }

    /**
     * timestamp is sent in seconds, e.g. 5000 ms gives 5. A null location is reported as zeros. A
     * JSONException is logged, and the partly filled object is still returned.
     */
    @Override
    public JSONObject toJsonReport(Location location){
        JSONObject json = new JSONObject();

        try {

            json.put("id", reactionId);
            json.put("deviceId", PreferenceProvider.getMainPrefs().getUdid());
            json.put("timestamp", timestamp / 1000);

            if(location != null) {
                json.put("geoLat", location.getLatitude());
                json.put("geoLon", location.getLongitude());
                json.put("geoAccuracy", location.getAccuracy());
            }
            else {
                json.put("geoLat", 0);
                json.put("geoLon", 0);
                json.put("geoAccuracy", 0);
            }

        }
        catch (JSONException e){
            Log.e(TAG, "Failed to create group report, id: " + reactionId);
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Column names must match the keys in toContentValues and fromCursor. isRemoved has no column
     * because upsertRow removes it before writing.
     */
    public static String createTableSql(){

        return "CREATE TABLE IF NOT EXISTS "+ "reactions" + "("
                    + "id INTEGER PRIMARY KEY,"
                    + "name TEXT,"
                    + "mode TEXT,"
                    + "interval INTEGER,"
                    + "content TEXT,"
                    + "richContent TEXT,"
                    + "intent TEXT,"
                    + "groupIds TEXT,"
                    + "timestamp INTEGER"
                + ")";
    }
    
    /**
     * mode and groupIds must be non-null, because mode.label and joinIds dereference them.
     */
    @Override
    protected ContentValues toContentValues(){

        ContentValues values = new ContentValues();

        values.put("id", reactionId);
        values.put("name", name);
        values.put("mode", mode.label);
        values.put("interval", interval);
        values.put("content", content);
        values.put("richContent", richContent);
        values.put("intent", intent);
        values.put("groupIds", joinIds(groupIds));
        values.put("isRemoved", removed);
        values.put("timestamp", timestamp);

        return values;
    }

    /**
     * Keeping timestamp out means a refresh through upsertRecord does not overwrite the timestamp
     * of an existing row.
     */
    @Override
    protected ContentValues toContentValuesForUpdate(){

        ContentValues values = toContentValues();

        values.remove("timestamp");

        return values;
    }

    /**
     * Reactions compare by id, and a Long or a numeric String also matches, e.g. id 7 equals 7L
     * and "7". A non-numeric String, or any other type, falls through to Object.equals.
     */
    @Override
    public boolean equals(Object o) {

        if(o instanceof ProximityReaction) {

            return reactionId == ((ProximityReaction) o).reactionId;
        }
        else if(o instanceof Long) {

            return reactionId == ((Long) o);
        }
        else if(o instanceof String) {

            try {
                return reactionId == Long.valueOf((String) o);
            }
            catch (Exception e){
            }
        }


        return super.equals(o);
    }

    ////////////////////////////////////////////
    // GroupReaction
    ////////////////////////////////////////////

    public static List<ProximityReaction> findReactionsForGroup(long groupId){

        List<ProximityReaction> reactions = new ArrayList<>();
        final Database db = DatabaseProvider.getActiveProximityDatabase();

        // Reads reaction ids linked to the group in group_reaction, then loads each reactions row
        // by id. Ids without a reaction row are skipped.
        Cursor cursor = db.rawQuery("SELECT " + "reaction_id" + " FROM " + "group_reaction" + " WHERE " + "group_id" + " = " + groupId);
        try {
            if(cursor.moveToFirst()){

                do{
                    // The inner cursor is closed in its own finally, so each link row opens and
                    // releases one cursor while the outer cursor keeps its position.
                    Cursor reactionCursor = db.rawQuery("SELECT * FROM " + "reactions" + " WHERE " + "id" + " = " + cursor.getLong(cursor.getColumnIndex("reaction_id")));
                    try {
                        if(reactionCursor.moveToFirst()){
                            final ProximityReaction reaction = ProximityReaction.fromCursor(reactionCursor);
                            if(reaction != null){
                                reactions.add(reaction);
                            }
                        }

                    }finally {
                        reactionCursor.close();
                    }
                }while(cursor.moveToNext());
            }
        } catch (Exception e){
            // On any exception, the reactions collected so far are returned, and the outer cursor
            // is still closed.
            e.printStackTrace();
            return reactions;
        } finally {
            cursor.close();
        }

        return reactions;
    }
}
