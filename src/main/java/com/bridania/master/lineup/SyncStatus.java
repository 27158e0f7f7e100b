/*
 * Outcomes a schedule sync can report in a SyncResult.
 */
package com.bridania.master.lineup;

public enum SyncStatus {
	SYNC_OK,
	AUTH_FAILED,
	NETWORK_ERROR,
	BAD_REQUEST,
	UNKNOWN_ERROR
}
