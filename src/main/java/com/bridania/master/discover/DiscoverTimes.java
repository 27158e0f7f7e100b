/*
 * Tells whether the current time is still before the session countdown cutoff, converting both
 * from seconds to milliseconds before comparing.
 */
package com.bridania.master.discover;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.TimeUtils;

public class DiscoverTimes {

	public static boolean isBeforeCutoff() {
		if(getCurrentMillis() < getCutoffMillis()) {
			return true;
		}
		return false;
	}

	public static long getCutoffMillis() {
		return Long.valueOf(PreferenceProvider.getSessionPrefs().getCountdown(0L)*1000L);
	}

	public static long getCurrentMillis() {
		return TimeUtils.getCurrentSeconds()*1000L;	
	}
}
