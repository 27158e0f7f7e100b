/*
 * Base for stored proximity models. It converts id lists to and from comma-separated text, and
 * defines the table name, key column, report and ContentValues hooks that subclasses supply.
 * insertRecord and upsertRecord both route through upsertRow, differing only in which value set
 * they pass. upsertRow uses the isRemoved flag, together with whether a row with that key already
 * exists, to choose between insert, update, delete or no change.
 */
package com.bridania.master.proximity.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.location.Location;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class ProximityRecord {

    private static final String TAG = ProximityRecord.class.getSimpleName();

    /**
     * Joins ids with commas and no trailing separator, e.g. [3, 7, 9] becomes "3,7,9", and an
     * empty list becomes "". The list must not be null.
     */
    protected static String joinIds(List<Long> idList){

        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < idList.size(); i++){

            builder.append(idList.get(i));
            if(i + 1 < idList.size()){
                builder.append(',');
            }
        }

        return builder.toString();
    }

    /**
     * Inverse of joinIds: null or "" gives an empty list, and "3,7" gives [3, 7]. A part that is
     * not a number makes Long.valueOf throw NumberFormatException.
     */
    protected static List<Long> splitIds(String string){

        List<Long> idList = new ArrayList<>();
        if(string != null && !"".equalsIgnoreCase(string)){
            String[] split = string.split(",");

            for(int i = 0; i < split.length; i++){
                idList.add(Long.valueOf(split[i]));
            }
        }

        return idList;
    }

    ////////////////////////////////////////
    // Database Methods
    ////////////////////////////////////////

    protected abstract String getTableName();
    protected abstract String getPrimaryKeyColumn();

    public abstract JSONObject toJsonReport(Location location);

    protected abstract ContentValues toContentValues();
    protected abstract ContentValues toContentValuesForUpdate();
    
    /**
     * Passes the full value set, including runtime columns, to the same upsert logic as
     * upsertRecord.
     */
    public static void insertRecord(ProximityRecord record){
        
        ContentValues contentValues = record.toContentValues();
        String tableName = record.getTableName();
        String primaryKeyColumn = record.getPrimaryKeyColumn();

        upsertRow(DatabaseProvider.getActiveProximityDatabase(), tableName, primaryKeyColumn, contentValues);
    }

    /**
     * Passes the reduced update set, so runtime columns of an existing row are kept. A row that is
     * newly inserted this way gets no values for those columns.
     */
    public static void upsertRecord(ProximityRecord record){
        ContentValues contentValues = record.toContentValuesForUpdate();
        String tableName = record.getTableName();
        String primaryKeyColumn = record.getPrimaryKeyColumn();

        upsertRow(DatabaseProvider.getActiveProximityDatabase(), tableName, primaryKeyColumn, contentValues);
    }

    /**
     * The record only supplies the table name. No key or where clause is passed, so the delete is
     * not limited to this record's row.
     */
    public static void deleteRecord(ProximityRecord record){

        final Database db = DatabaseProvider.getActiveProximityDatabase();
        String tableName = record.getTableName();

        db.deleteRows(tableName, null);
    }

    protected static void upsertRow(Database database, String tableName, String primaryKeyColumn, ContentValues contentValues){

        final Database db = database;

        // The values must carry an isRemoved entry, because unboxing a missing one would throw;
        // both subclass toContentValues methods put it.
        final boolean isRemoved = contentValues.getAsBoolean("isRemoved");
        boolean shouldDelete = false;
        if(!isRemoved) {
            shouldDelete = false;
        }
        else if(isRemoved){
            shouldDelete = true;
        }
        // isRemoved steers the decision below but is not a table column, so it is removed before
        // any insert or update.
        contentValues.remove("isRemoved");

        long id = 0L;
        try {
            // If the key is missing or cannot be read as a long, the catch leaves id at 0 and the
            // lookup runs with "0".
            id = contentValues.getAsLong(primaryKeyColumn);
        }
        catch (Exception e){
            Log.e(TAG, tableName + " " + primaryKeyColumn + " caused an error");
            e.printStackTrace();
        }

        String whereClause = primaryKeyColumn + "= ?";

        final Cursor cursor = db.rawQueryWithArgs("SELECT * FROM " + tableName + " WHERE " + whereClause, new String[]{String.valueOf(id)});

        boolean recordExists = false;
        try {

            recordExists = cursor.moveToFirst();
        }
        catch (SQLiteException e){
            // An unreadable row is treated as missing.
        }
        finally {
            cursor.close();
        }

        // Four cases: row exists and not removed means update; row exists and removed means
        // delete; no row and not removed means insert; no row and removed means nothing is
        // written. For example, a group with id 5 marked isRemoved that is already stored gets its
        // row deleted.
        if(recordExists){

            if(shouldDelete){

                db.deleteRowsWithArgs(tableName, whereClause, new String[]{String.valueOf(id)});
            }
            else {

                db.updateRows(tableName, contentValues, primaryKeyColumn + "=" + id);
            }
        }
        else{

            if(!shouldDelete) {

                db.insertRow(tableName, contentValues);
            }
        }
    }

    /**
     * Converts a seconds value to milliseconds, e.g. 1500 becomes 1500000. A missing key returns
     * the fallback unscaled, and so does a stored value that equals the fallback.
     */
    public static long optTimestampMillis(JSONObject json, String key, long fallback){

        long timestamp = json.optLong(key, fallback);
        if(timestamp != fallback){
            timestamp *= 1000;
        }

        return timestamp;
    }
}
