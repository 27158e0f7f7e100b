/*
 * Closes the auth url task's login activity when the error dialog is clicked, whichever button was
 * pressed.
 */
package com.bridania.master.social;

import android.content.DialogInterface;

class TwitterErrorDialogListener implements DialogInterface.OnClickListener {
	
	final TwitterAuthUrlTask task;
	
	TwitterErrorDialogListener(TwitterAuthUrlTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		task.activity.finish();
    }
}
