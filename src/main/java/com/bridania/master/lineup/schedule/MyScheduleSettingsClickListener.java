/*
 * Starts the settings screen from the schedule activity when the attached dialog button is
 * pressed, building the intent through SettingsActivity.createIntent.
 */
package com.bridania.master.lineup.schedule;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridania.master.settings.SettingsActivity;

class MyScheduleSettingsClickListener implements DialogInterface.OnClickListener {
	
	final MyScheduleActivity activity;
			
	MyScheduleSettingsClickListener (final MyScheduleActivity activity) {
		this.activity = activity; 
	}

	public void onClick(DialogInterface dialog, int which) {
		final Intent settings = SettingsActivity.createIntent(activity);			
		activity.startActivity(settings);
	}
}
