/*
 * Orders events by ascending start time so the schedule list can be sorted.
 */
package com.bridania.master.lineup.schedule;

import com.bridania.master.model.Event;

import java.util.Comparator;

class FragmentEventTimeComparator implements Comparator {
	
	final MyScheduleFragment fragment;
			
	FragmentEventTimeComparator (final MyScheduleFragment fragment) {
		this.fragment = fragment; 
	}

	@Override
	public int compare(final Object o1, final Object o2) {
		return this.compareEventTimes((Event) o1, (Event) o2);
	}

	public int compareEventTimes(Event event1, Event event2) {
		// The sign of the start-time difference decides the order: start times 100 and 250 give
		// -150, so the first event sorts ahead of the second.
		return (int) (event1.getStartTime() - event2.getStartTime());
	}
}
