/*
 * Shows the fragment's shared progress dialog; SyncProgressListener sets its title and message
 * before posting this runnable.
 */
package com.bridania.master.lineup.schedule.v2;

class ShowProgressRunnable implements Runnable {

	final SyncProgressListener progressListener;

	ShowProgressRunnable(SyncProgressListener listener) {
		this.progressListener = listener;
	}

	@Override
	public void run() {
		progressListener.fragment.progressDialog.show();
	}
}
