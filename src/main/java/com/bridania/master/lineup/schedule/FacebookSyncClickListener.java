/*
 * Dialog click handler that calls startFacebookSync on the fragment passed to its constructor.
 */
package com.bridania.master.lineup.schedule;

import android.content.DialogInterface;

class FacebookSyncClickListener implements DialogInterface.OnClickListener {
	
	final MyScheduleFragment fragment;
			
	FacebookSyncClickListener (final MyScheduleFragment fragment) {
		this.fragment = fragment; 
	}

	/**
	 * The which argument is ignored, so any button wired to this listener starts the sync.
	 */
	public void onClick(DialogInterface dialog, int which) {
		this.fragment.startFacebookSync();			
	}
	
	
}
