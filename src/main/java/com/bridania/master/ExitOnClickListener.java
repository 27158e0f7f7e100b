/*
 * Dialog click handler that ends the whole process with System.exit(0), whichever button was
 * pressed.
 */
package com.bridania.master;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
	
	final AppCrashActivity activity;
	
	ExitOnClickListener(AppCrashActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		System.exit(0);
	}

}
