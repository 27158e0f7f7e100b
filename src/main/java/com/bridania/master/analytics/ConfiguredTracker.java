/*
 * Wraps a Google Analytics tracker, applies the settings Analytics gives every tracker it creates,
 * and exposes the wrapped tracker through a public field.
 */
package com.bridania.master.analytics;

import com.bridania.master.device.PreferenceProvider;

/**
 * The default configured tracker.
 */
class ConfiguredTracker implements Tracker {
	
	public com.google.android.gms.analytics.Tracker tracker;
	
	public ConfiguredTracker(com.google.android.gms.analytics.Tracker tracker) {
		this.tracker = tracker;
		
		// settings shared by every tracker
		tracker.setAppName(PreferenceProvider.getMainPrefs().getAppName());
		// Sample rate is a percentage, so roughly nine in ten clients send hits; session timeout
		// is in seconds.
		tracker.setSampleRate(90d);
		tracker.setSessionTimeout(300L);
		tracker.set("&uid", String.valueOf(PreferenceProvider.getMainPrefs().getUserId()));
		tracker.enableAutoActivityTracking(true);
		tracker.enableExceptionReporting(false);
		tracker.enableAdvertisingIdCollection(true);
	}

}
