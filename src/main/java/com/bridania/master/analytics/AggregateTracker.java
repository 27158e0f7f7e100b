package com.bridania.master.analytics;

class AggregateTracker extends ConfiguredTracker {
	
	public AggregateTracker(com.google.android.gms.analytics.Tracker tracker) {
		super(tracker);
		// Runs after the shared settings, so this setAppName call follows the one made with the app name.
		this.tracker.setAppName("Aggregate");
	}

}
