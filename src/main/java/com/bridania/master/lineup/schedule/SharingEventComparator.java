/*
 * Sorts a shared friend's events by ascending start time before they are listed.
 */
package com.bridania.master.lineup.schedule;

import com.bridania.master.model.Event;

import java.util.Comparator;

class SharingEventComparator implements Comparator{

		
			final MyScheduleSharingFriendActivity activity;
					
			SharingEventComparator (final MyScheduleSharingFriendActivity activity) {
				this.activity = activity; 
			}

			public int compare(Object o1, Object o2) {

				return this.compareEventTimes((Event) o1, (Event) o2);
			}

			public int compareEventTimes(Event event1, Event event2) {
			
				// Start times 500 and 200 give 300, a positive result, so the later event sorts
				// after the earlier one.
				return (int) (event1.getStartTime() - event2.getStartTime());
			}

	
}
