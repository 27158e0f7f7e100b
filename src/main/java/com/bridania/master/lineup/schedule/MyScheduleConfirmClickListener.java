/*
 * Opens the fragment's login dialog when a button of the dialog this listener is attached to is
 * pressed.
 */
package com.bridania.master.lineup.schedule;

import android.content.DialogInterface;

class MyScheduleConfirmClickListener implements DialogInterface.OnClickListener {
	
	final MyScheduleFragment fragment;
			
	MyScheduleConfirmClickListener (final MyScheduleFragment fragment) {
		this.fragment = fragment; 
	}

	public void onClick(DialogInterface dialog, int which) {
		this.fragment.showLoginDialog();
	}
	
	
}
