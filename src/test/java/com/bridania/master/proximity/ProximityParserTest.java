/*
 * Feeds configuration JSON to ProximityParser.parseConfigurations and reads the stored result back
 * through Rule and ProximityGroup. Each test initialises PreferenceProvider and DatabaseProvider
 * first, because the parser writes into a database they supply.
 */
package com.bridania.master.proximity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.proximity.model.ProximityGroup;
import com.bridania.master.proximity.model.Rule;
import com.bridania.master.proximity.model.RuleMode;
import com.bridania.master.proximity.model.RuleType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProximityParserTest {
    /** Fetched rules land in the proximity database; a rule of an unknown type is dropped. */
    @Test
    public void storesTheValidRulesOfAConfiguration() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceProvider.init(context);
        DatabaseProvider.init(context);

        // Rule 7 has the Geofence type and rule 8 the Wifi type, and only rule 7 is expected back.
        ProximityParser.parseConfigurations(new JSONObject("{\"configurations\":{\"rules\":["
                + "{\"id\":7,\"name\":\"Gate\",\"type\":\"Geofence\",\"mode\":\"ENTRY\",\"latitude\":-37.78,"
                + "\"longitude\":175.3,\"radius\":100,\"loiterInterval\":30},"
                + "{\"id\":8,\"name\":\"Odd\",\"type\":\"Wifi\",\"mode\":\"ENTRY\",\"latitude\":1,\"longitude\":1}]}}"));

        List<Rule> rules = Rule.loadValidRules();
        assertEquals(1, rules.size());
        assertEquals(7, rules.get(0).id);
        // Type Geofence maps to RuleType.geo and mode ENTRY maps to RuleMode.entry.
        assertEquals(RuleType.geo, rules.get(0).type);
        assertEquals(RuleMode.entry, rules.get(0).mode);
        // The loiterInterval of 30 in the JSON is stored as 30000, scaled by 1000.
        assertEquals(30000, rules.get(0).loiterInterval);
    }

    /** A group whose rule list skips an entry (-1) is still stored, linked to its valid rule. */
    @Test
    public void storesAGroupWhoseRuleListSkipsAnEntry() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceProvider.init(context);
        DatabaseProvider.init(context);

        // Only a group is given; rule 2 itself is not defined in this configuration.
        ProximityParser.parseConfigurations(new JSONObject("{\"configurations\":{\"groups\":["
                + "{\"id\":3,\"name\":\"Gates\",\"mode\":\"or\",\"interval\":60,\"ruleIds\":[-1,2]}]}}"));

        List<ProximityGroup> groups = ProximityGroup.findGroupsForRule(2);
        assertEquals(1, groups.size());
        // The -1 entry is dropped, leaving 2 as the group's only rule id.
        assertEquals(Arrays.asList(2L), groups.get(0).ruleIds);
    }
}
