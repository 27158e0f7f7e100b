/*
 * Orders events by ascending start time: compare delegates to compareEvents, which subtracts the
 * start times and narrows the result to int. For example, starts 300 and 120 give 180, so rhs
 * comes first.
 */
package com.bridania.master.lineup.schedule.v2;

import com.bridania.master.model.Event;

import java.util.Comparator;

class EventTimeComparator implements Comparator<Event> {
	final MyScheduleSharingFragment fragment;

	EventTimeComparator(MyScheduleSharingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public int compare(Event lhs, Event rhs) {
		return (int)(compareEvents(lhs, rhs));
	}

	public int compareEvents(Event lhs, Event rhs) {
		return (int)(lhs.getStartTime() - rhs.getStartTime());
	}

}
