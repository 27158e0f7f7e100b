/*
 * Once schedules are loaded, builds an EventListAdapter over the event set given at construction,
 * resumes it, attaches ScheduleItemClickListener and hands the adapter to the activity to display.
 * The listener reaches the activity through this callback's activity field.
 */
package com.bridania.master.lineup.schedule.v2;

import com.bridania.master.lineup.event.EventDataSet;
import com.bridania.master.lineup.event.EventListAdapter;
import com.bridania.master.sharing.Schedule;

import java.util.List;

class ScheduleLoadedCallback implements ScheduleCallback {

	final MyScheduleSharingFriendActivity activity;
	final EventDataSet events;
	ScheduleLoadedCallback(MyScheduleSharingFriendActivity activity, EventDataSet events) {
		this.activity = activity;
		this.events = events;
	}

	@Override
	public void onSchedulesLoaded(List<Schedule> schedules) {
		activity.eventsAdapter = new EventListAdapter(events);
		//Post the background loading
		activity.eventsAdapter.resume();
		activity.eventsList.setOnItemClickListener(new ScheduleItemClickListener(this));
		activity.showEvents(activity.eventsAdapter);
	}
}
