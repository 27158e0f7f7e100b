package com.bridania.master.analytics;

import com.bridania.master.device.PreferenceProvider;

/**
 * The default configured tracker.
 */
class ConfiguredTracker implements Tracker {
	
	public com.google.android.gms.analytics.Tracker tracker;
	
	/**
	 * The app name and user id are read from preferences once, here. Trackers are then kept in
	 * Analytics, so later preference changes don't reach existing trackers.
	 */
	public ConfiguredTracker(com.google.android.gms.analytics.Tracker tracker) {
		this.tracker = tracker;
		
		// settings shared by every tracker
		tracker.b(PreferenceProvider.getMainPrefs().getAppName());
		tracker.a(90d);
		tracker.a(300L);
		tracker.a("&uid", PreferenceProvider.getMainPrefs().getUserId());
		tracker.b(true);
		tracker.a(false);
		tracker.c(true);
	}

}
