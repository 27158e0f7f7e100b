package com.bridania.master.analytics;

/**
 * A configured tracker 
 */
public interface Tracker {
	/**
	 * Null, the same value Analytics.getTracker returns for a type that has no tracker.
	 */
	com.bridania.master.analytics.Tracker NO_TRACKER = null;
}
