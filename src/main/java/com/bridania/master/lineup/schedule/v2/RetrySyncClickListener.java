/*
 * Retry button of the sync auth-failure dialog. It reaches the fragment through the listener and
 * calls syncWithPermission.
 */
package com.bridania.master.lineup.schedule.v2;

import android.content.DialogInterface;

class RetrySyncClickListener implements DialogInterface.OnClickListener {
	
	final SyncProgressListener 	listener;

	RetrySyncClickListener(SyncProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		listener.fragment.syncWithPermission();
	}
}
