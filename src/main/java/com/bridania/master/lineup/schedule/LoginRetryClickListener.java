/*
 * Reopens the fragment's login dialog, reached through the task, when the retry button of
 * LoginSyncTask's failed-login dialog is pressed.
 */
package com.bridania.master.lineup.schedule;

import android.content.DialogInterface;

class LoginRetryClickListener implements DialogInterface.OnClickListener {
	
	final LoginSyncTask loginTask;
			
	LoginRetryClickListener (final LoginSyncTask loginTask) {
		this.loginTask = loginTask; 
	}

	public void onClick(DialogInterface dialog, int which) {
		this.loginTask.fragment.showLoginDialog();						
	}

}
