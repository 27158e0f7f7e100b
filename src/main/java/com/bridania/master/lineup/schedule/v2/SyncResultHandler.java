/*
 * Pair of hooks for the start and the end of a sync.
 */
package com.bridania.master.lineup.schedule.v2;

public interface SyncResultHandler {
	void onSyncStart();
	void onSyncEnd();
}
