/*
 * Orders events by ascending start time: compare delegates to compareEvents, which subtracts the
 * start times and narrows the result to int. For example, starts 100 and 250 give -150, so lhs
 * comes first.
 */
package com.bridania.master.lineup.schedule.v2;

import com.bridania.master.model.Event;

import java.util.Comparator;

class EventStartComparator implements Comparator<Event> {
	final MyScheduleSharingFriendActivity activity;

	EventStartComparator(MyScheduleSharingFriendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int compare(Event lhs, Event rhs) {
		return (int)(compareEvents(lhs, rhs));
	}

	public int compareEvents(Event lhs, Event rhs) {
		return (int)(lhs.getStartTime() - rhs.getStartTime());
	}

}
