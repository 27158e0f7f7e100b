package com.nz.fieldays;

import android.os.Bundle;

import com.bridania.master.adapter.TabInfo;
import com.bridania.master.adapter.TabPagerAdapter;
import com.bridania.master.lineup.LineupTabActivity;
import com.bridania.master.lineup.event.EventTypeListActivity;
import com.bridania.master.lineup.event.EventTypesFragment;
import com.bridania.master.lineup.event.OnEventSelectedListener;
import com.bridania.master.lineup.lineup.LineupFragment;
import com.bridania.master.lineup.partner.PartnersFragment;
import com.bridania.master.lineup.schedule.MyScheduleFragment;
import com.bridania.master.lineup.whatshot.WhatsHotFragment;
import com.bridania.master.lineup.whenwhere.WhenFragment;
import com.bridania.master.lineup.whenwhere.WhereFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A lineup screen with seven tabs; selecting an event opens the list for its type.
 */
public class WhatsOnActivity extends LineupTabActivity implements OnEventSelectedListener{

    @Override
    protected TabPagerAdapter createPagerAdapter() {
        // Tabs appear in the pager in the order they are added here.
        List<TabInfo> tabInfos = new ArrayList<TabInfo>();

        Class<MyScheduleFragment> myScheduleClass = MyScheduleFragment.class;
        // All tabs share the same empty arguments bundle
        Bundle args = new Bundle();
        // Because args is a single shared instance, anything placed in it would reach every tab.
        tabInfos.add(new TabInfo(myScheduleClass, "My Schedule", "My Schedule", args));
        tabInfos.add(new TabInfo(LineupFragment.class, "Lineup", "Lineup", args));
        tabInfos.add(new TabInfo(EventTypesFragment.class, "Type", "Type", args));
        tabInfos.add(new TabInfo(WhenFragment.class, "When", "When", args));
        tabInfos.add(new TabInfo(WhereFragment.class, "Where", "Where", args));
        tabInfos.add(new TabInfo(WhatsHotFragment.class, "What's Hot", "What's Hot", args));
        tabInfos.add(new TabInfo(PartnersFragment.class, "Partners", "Partners", args));

        return new TabPagerAdapter(this, tabInfos);
    }

    @Override
    public void onEventSelected(long eventId) {
        // The selected id is passed unchanged to the event type list.
        startActivity(EventTypeListActivity.createIntent(this, eventId));
    }
}
