/*
 * Turns the sync reply's event array into ScheduleEvent objects for ScheduleSyncTask.
 */
package com.bridania.master.lineup;

import java.util.List;

import org.json.JSONArray;

public interface ScheduleParser {

	public List<ScheduleEvent> parse(JSONArray jEvents);
}
