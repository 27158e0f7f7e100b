/*
 * Retry button of the login-failure dialog. It reaches the fragment through the task and calls
 * syncWithPermission.
 */
package com.bridania.master.lineup.schedule.v2;

import android.content.DialogInterface;

class RetryLoginClickListener implements DialogInterface.OnClickListener {
	
	final LoginSyncTask			task;

	RetryLoginClickListener(LoginSyncTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		task.fragment.syncWithPermission();
	}
}
