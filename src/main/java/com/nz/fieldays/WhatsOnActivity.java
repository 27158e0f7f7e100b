/*
 * Supplies the lineup tab screen with its pages and handles event selection. Eight fixed tabs come
 * first: My Schedule, Lineup, Type, When, Where, What's Hot, Partners and Sort. After them comes
 * one tab for each tag that DatabaseQueries.getChildTags(0) returns, read once when the adapter is
 * created. Selecting an event opens EventTypeListActivity for that event's id.
 */
package com.nz.fieldays;

import android.os.Bundle;

import com.bridania.master.adapter.TabInfo;
import com.bridania.master.adapter.TabPagerAdapter;
import com.bridania.master.lineup.LineupTabActivity;
import com.bridania.master.lineup.event.EventTypeListActivity;
import com.bridania.master.lineup.event.EventTypesFragment;
import com.bridania.master.lineup.event.OnEventSelectedListener;
import com.bridania.master.lineup.lineup.LineupFragment;
import com.bridania.master.lineup.lineup.SortedLineupFragment;
import com.bridania.master.lineup.partner.PartnersFragment;
import com.bridania.master.lineup.schedule.MyScheduleFragment;
import com.bridania.master.lineup.tagging.RootTagFragment;
import com.bridania.master.lineup.whatshot.WhatsHotFragment;
import com.bridania.master.lineup.whenwhere.WhenFragment;
import com.bridania.master.lineup.whenwhere.WhereFragment;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * A lineup screen with seven tabs; selecting an event opens the list for its type.
 * After them come the sortable lineup and a tab for each top-level tag.
 */
public class WhatsOnActivity extends LineupTabActivity implements OnEventSelectedListener{

    @Override
    protected TabPagerAdapter createPagerAdapter() {
        List<TabInfo> tabInfos = new ArrayList<TabInfo>();

        Class<MyScheduleFragment> myScheduleClass = MyScheduleFragment.class;
        // All tabs share the same empty arguments bundle
        Bundle args = new Bundle();
        // Only the eight fixed tabs share this one Bundle, and the tag tabs below each get their
        // own.
        tabInfos.add(new TabInfo(myScheduleClass, "My Schedule", "My Schedule", args));
        tabInfos.add(new TabInfo(LineupFragment.class, "Lineup", "Lineup", args));
        tabInfos.add(new TabInfo(EventTypesFragment.class, "Type", "Type", args));
        tabInfos.add(new TabInfo(WhenFragment.class, "When", "When", args));
        tabInfos.add(new TabInfo(WhereFragment.class, "Where", "Where", args));
        tabInfos.add(new TabInfo(WhatsHotFragment.class, "What's Hot", "What's Hot", args));
        tabInfos.add(new TabInfo(PartnersFragment.class, "Partners", "Partners", args));
        tabInfos.add(new TabInfo(SortedLineupFragment.class, "Sort", "Sort", args));
        // Top-level tags have no parent (0); each lists its child tags.
        for (Tag tag : DatabaseQueries.getChildTags(0)) {
            // A fresh Bundle per tag keeps each tab's tag_id separate. If two tags are returned,
            // the adapter ends with ten tabs, and the tag tabs sit at positions 8 and 9.
            Bundle tagArgs = new Bundle();
            tagArgs.putLong("tag_id", tag.getId());
            // The tag's display name is used for both title strings of the tab.
            tabInfos.add(new TabInfo(RootTagFragment.class, tag.getDisplayName(), tag.getDisplayName(), tagArgs));
        }

        return new TabPagerAdapter(this, tabInfos);
    }

    @Override
    public void onEventSelected(long eventId) {
        // This opens the type list for the selected event's id in a new activity.
        startActivity(EventTypeListActivity.createIntent(this, eventId));
    }
}
