/*
 * Told on the UI thread when a ScheduleSyncTask starts and when it finishes with its result.
 */
package com.bridania.master.lineup;

public interface SyncStatusListener {

	public void onSyncStarted();
	public void onSyncFinished(SyncResult result);
}
