/*
 * Status of one schedule sync, plus the server's or a fallback message on some failures.
 */
package com.bridania.master.lineup;

public class SyncResult {

	public SyncStatus status;
	public String message;
}
