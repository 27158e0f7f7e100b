/*
 * Receives credentials and access token from the sync dialogs to start a sync.
 */
package com.bridania.master.lineup;

public interface SyncCallback {

	public void onSync(String username, String password, String accessToken);
}
