/*
 * Records which rules belong to which groups as rows of the rule_group join table, and counts how
 * many RuleGroup objects have been created.
 */
package com.bridania.master.proximity.model;

import android.content.ContentValues;
import android.util.Log;

import com.bridania.master.database.DatabaseProvider;

public class RuleGroup {
    private static final String TAG = RuleGroup.class.getSimpleName();

    public static int count = 0;

    public RuleGroup() {
        recordCreation();
    }

    public static void recordCreation() {
        count++;
        logCreation();
    }

    public static void logCreation() {
        Log.d("Proximity", "Created new RuleGroup object. Total count = " + count);
    }

    /**
     * Inserts one row per call without checking for an existing pair, so linking the same rule and
     * group twice stores two rows. The id is left out, so SQLite assigns it as the INTEGER PRIMARY
     * KEY.
     */
    public static void linkRuleToGroup(long groupId, long ruleId) {
        ContentValues values = new ContentValues();
        values.put("rule_id", ruleId);
        values.put("group_id", groupId);
        DatabaseProvider.getActiveProximityDatabase().insertRow("rule_group", values);
    }

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + "rule_group" + "("
                + "id INTEGER PRIMARY KEY,"
                + "rule_id INTEGER,"
                + "group_id INTEGER"
                + ")";
    }
}
