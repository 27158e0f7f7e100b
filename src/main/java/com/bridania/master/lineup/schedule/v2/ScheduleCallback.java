/*
 * Callback that receives the list of shared schedules once they have been loaded.
 */
package com.bridania.master.lineup.schedule.v2;

import com.bridania.master.sharing.Schedule;

import java.util.List;

public interface ScheduleCallback {
	public void onSchedulesLoaded(List<Schedule> list);
}
