/*
 * Shows the fragment's progress dialog when run; SyncDialogController posts it to the UI thread.
 */
package com.bridania.master.lineup.schedule;

class ShowProgressRunnable implements Runnable {
	final SyncDialogController controller;
	
	ShowProgressRunnable(final SyncDialogController controller) {
		this.controller = controller;
	}
	
	@Override
	public void run() {
		this.controller.fragment.progressDialog.show();
	}
}
