/*
 * Writes and defines the group_reaction link table, which pairs reaction ids with group ids.
 * ProximityReaction.findReactionsForGroup reads this table. The instance constructor only
 * increments a static counter and logs it.
 */
package com.bridania.master.proximity.model;

import android.content.ContentValues;
import android.util.Log;

import com.bridania.master.database.DatabaseProvider;

public class ReactionGroupLink {

    private static final String TAG = ReactionGroupLink.class.getSimpleName();

    ///////////////////////////////////////////
    // Testing Methods
    ///////////////////////////////////////////


    public static int linkCount = 0;

    public ReactionGroupLink() {
        recordCreation();
    }

    public static void recordCreation(){
        linkCount++;
        logCreation();
    }

    public static void logCreation(){
        Log.d("Proximity", "Created new GroupReaction object. Total count = " + linkCount);
    }

    /**
     * Writes one row per call. Its id is left unset, so SQLite assigns one for the INTEGER PRIMARY
     * KEY. Nothing in the table rejects a pair that already exists.
     */
    public static void insertLink(long reactionId, long groupId) {

        ContentValues values = new ContentValues();
        values.put("group_id", groupId);
        values.put("reaction_id", reactionId);

        DatabaseProvider.getActiveProximityDatabase().insertRow("group_reaction", values);
    }

    public static String createTableSql() {

        return "CREATE TABLE IF NOT EXISTS " + "group_reaction" + "("
                + "id INTEGER PRIMARY KEY,"
                + "group_id INTEGER,"
                + "reaction_id INTEGER"
            + ")";
    }
}
