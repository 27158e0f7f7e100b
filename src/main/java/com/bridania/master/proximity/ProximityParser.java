/*
 * Replaces the stored proximity setup with the rules, groups and reactions found under a
 * "configurations" object in a server JSON root. Each of the three arrays is handled only if
 * present. Its table (and, for groups and reactions, its link table) is emptied first, then every
 * element is parsed into one reused model object and upserted if it passes its checks. Groups are
 * processed before reactions, and each parse writes its own link rows, so the link tables must be
 * cleared before their loop starts.
 */
package com.bridania.master.proximity;

import android.util.Log;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.proximity.model.GroupMode;
import com.bridania.master.proximity.model.ProximityGroup;
import com.bridania.master.proximity.model.ProximityRecord;
import com.bridania.master.proximity.model.ProximityReaction;
import com.bridania.master.proximity.model.ReactionMode;
import com.bridania.master.proximity.model.Rule;
import com.bridania.master.proximity.model.RuleMode;
import com.bridania.master.proximity.model.RuleType;
import com.bridania.master.proximity.model.TimeWindow;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProximityParser {

    private static final String TAG = ProximityParser.class.getSimpleName();

    public static void parseConfigurations(JSONObject root){

        JSONObject configurations = root.optJSONObject("configurations");
        if(configurations == null){
            Log.e(TAG, "Error Parsing Proximity");
            return;
        }

        JSONArray rules = configurations.optJSONArray("rules");
        JSONArray groups = configurations.optJSONArray("groups");
        JSONArray reactions = configurations.optJSONArray("reactions");

        if(rules != null){

            // The fresh Rule serves two purposes: deleteRecord reads only its table name, and the
            // same instance is then refilled by Rule.fromJson for every array element.
            Rule rule = new Rule();
            Rule.deleteRecord(rule);

            for (int i = 0; i < rules.length(); i++) {
                rule = Rule.fromJson(rule, rules.optJSONObject(i));
                // An element is stored only if it parsed, passes Rule.isValid and has both a known
                // type and a known mode.
                if(rule != null && Rule.isValid(rule)) {
                    if (rule.type != RuleType.unknown && rule.mode != RuleMode.unknown) {
                        ProximityRecord.upsertRecord(rule);
                    }
                }
            }
        }
        if(groups != null){

            ProximityGroup group = new ProximityGroup();
            ProximityGroup.deleteRecord(group);
            // ProximityGroup.updateFromJson writes rule_group links while it parses, so this table
            // must be emptied before the loop to avoid keeping links from the previous
            // configuration.
            DatabaseProvider.getActiveProximityDatabase().deleteRows("rule_group", null);

            for(int i = 0; i < groups.length(); i++){

                group = ProximityGroup.updateFromJson(group, groups.optJSONObject(i));
                if(group != null && group.mode != GroupMode.unknown) {
                    ProximityRecord.upsertRecord(group);
                }
            }

        }
        if(reactions != null){

            // A single TimeWindow is handed to every reaction parse and refilled for each time
            // window in each reaction.
            TimeWindow timeWindow = new TimeWindow();
            ProximityReaction reaction = new ProximityReaction();
            ProximityReaction.deleteRecord(reaction);
            DatabaseProvider.getActiveProximityDatabase().deleteRows("group_reaction", null);

            for(int i = 0; i < reactions.length(); i++){

                reaction = ProximityReaction.updateFromJson(reaction, timeWindow, reactions.optJSONObject(i));
                if(reaction != null && reaction.mode != ReactionMode.unknown) {
                    ProximityRecord.upsertRecord(reaction);
                }
            }

        }
    }
}
