/*
 * Shows the events of one friend's shared schedule, in start-time order, in a single list.
 * onCreate sets up the list and runs a FriendScheduleLoader with this activity as its
 * ScheduleCallback. onSchedulesLoaded picks the schedule whose user id matches the friend id in
 * the starting intent, loads those events from the active database and sorts them. It then passes
 * the sorted set to ScheduleLoadedCallback, and showEvents puts an adapter on the list.
 */
package com.bridania.master.lineup.schedule.v2;

import android.os.Bundle;
import android.widget.ListView;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.event.EventDataSet;
import com.bridania.master.lineup.event.EventListAdapter;
import com.bridania.master.sharing.Schedule;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The events of one friend's shared schedule.
 */
public class MyScheduleSharingFriendActivity extends BaseActivity implements ScheduleCallback {
    static final String TAG = MyScheduleSharingFriendActivity.class.getSimpleName();
    /**
     * ScheduleSharingFragment.onItemClick puts the friend's user id under this key.
     */
    static final String EXTRA_FRIEND_ID = "OPEN_FRIEND_BY_ID";

    ImageLoader2 imageLoader;
    EventListAdapter eventsAdapter;
    ListView eventsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.my_schedule_share_friend_activity);
        imageLoader = new ImageLoader2();
        eventsList = (ListView) findViewById(ResourceIds.my_schedule_share_friend_events_list);
        AppUtils.executeTask(new FriendScheduleLoader(this, this));
    }

    /**
     * Shows the events of the opened friend's schedule, in time order.
     */
    @Override
    public void onSchedulesLoaded(List<Schedule> schedules) {
        // The list starts empty, so an empty id list is loaded when no schedule matches or the
        // extra is missing.
        List<Long> eventIds = new ArrayList<>();
        String friendId = getIntent().getStringExtra(EXTRA_FRIEND_ID);
        for (Schedule schedule : schedules) {
            // The match ignores case, and the loop does not stop at the first match, so the last
            // matching schedule wins.
            if (schedule.userId.equalsIgnoreCase(friendId)) {
                eventIds = schedule.eventIds;
            }
        }
        EventDataSet events = EventDataSet.loadEventsDefault(eventIds, DatabaseProvider.getActiveDatabase());
        // The sort works on events.events in place, so ScheduleLoadedCallback gets the
        // time-ordered list.
        Collections.sort(events.events, new EventStartComparator(this));
        new ScheduleLoadedCallback(this, events).onSchedulesLoaded(schedules);
    }

    void showEvents(EventListAdapter adapter) {
        eventsList.setAdapter(adapter);
    }
}
