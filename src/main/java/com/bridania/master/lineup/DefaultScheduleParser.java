/*
 * Turns a JSON array of event ids into ScheduleEvent objects; a null array gives an empty list.
 */
package com.bridania.master.lineup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class DefaultScheduleParser implements ScheduleParser {

	@Override
	public List<ScheduleEvent> parse(JSONArray jEvents) {
		ArrayList<ScheduleEvent> eventList = new ArrayList<ScheduleEvent>();

		for(int i = 0; jEvents != null && i < jEvents.length(); i++) {
			Long eventId = jEvents.optLong(i);
			
			// optLong reads missing or non-numeric entries as 0, so [12, null, 7] gives events 12
			// and 7.
			if(eventId != 0) {
				eventList.add(new ScheduleEvent(eventId));
			}
		}

		return eventList;
	}
}
