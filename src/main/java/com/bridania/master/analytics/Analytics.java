/*
 * Sends screen views and events to up to three Google Analytics trackers: app, promoter and
 * aggregate. The trackers live in one static map keyed by TrackerType, and getTracker creates a
 * missing one on first use, so calling initialize beforehand is optional. Each send method looks
 * up every type in turn and skips any that comes back null, as the promoter tracker does unless
 * the app mode is FEST_PROMOTER.
 */
package com.bridania.master.analytics;

import android.content.Context;

import com.bridania.master.device.AppMode;
import com.bridania.master.device.PreferenceProvider;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

import java.util.HashMap;

/**
 * Provides methods for analytics usage
 */
public class Analytics {
	
	/**
	 * Holds at most one tracker per type; nothing here removes an entry, so settings read from
	 * preferences at creation stay fixed afterwards.
	 */
	private static HashMap<TrackerType, Tracker> trackers = new HashMap<TrackerType, Tracker>();
	
	/**
	 * Tracks that a screen was seen. Resolves the screen name from the string resource named after the canonical name of the provided class
	 * @param context application context
	 * @param clazz class representing the screen to be tracked
	 */
	public static void trackScreen(Context context, Class<?> clazz) {
		// If no string resource matches the class, resolveScreenName throws before any tracker
		// receives a hit.
		String screenName = resolveScreenName(context, clazz);
		sendScreenName(context, screenName);
	}
	
	/**
	 * Tracks that a screen was seen by a predetermined screen name
	 * @param context
	 * @param screenName
	 */
	public static void sendScreenName(Context context, String screenName) {
		// The cast holds because every stored tracker is a ConfiguredTracker or its subclass
		// AggregateTracker.
		ConfiguredTracker appTracker = (ConfiguredTracker)getTracker(context, TrackerType.APP);
		if (appTracker != null) {
			appTracker.tracker.setScreenName(screenName);
			appTracker.tracker.send(new HitBuilders.AppViewBuilder().build());
		}
		
		ConfiguredTracker pomoterTracker = (ConfiguredTracker)getTracker(context, TrackerType.PROMOTER);
		if (pomoterTracker != null) {
			pomoterTracker.tracker.setScreenName(screenName);
			pomoterTracker.tracker.send(new HitBuilders.AppViewBuilder().build());
		}
		
		AggregateTracker aggregateTracker = (AggregateTracker)getTracker(context, TrackerType.AGGREGATE);
		if (aggregateTracker != null) {
			aggregateTracker.tracker.setScreenName(screenName);
			aggregateTracker.tracker.send(new HitBuilders.AppViewBuilder().build());
		}
	}
	
	/**
	 * Looks up a string resource named after the class's canonical name; for example,
	 * com.example.FooFragment needs a string resource with exactly that name in the app package.
	 */
	private static String resolveScreenName(Context context, Class<?> clazz) {
		String canonicalClassName = clazz.getCanonicalName();
		int screenNameStringId = context.getResources().getIdentifier(canonicalClassName, "string", context.getPackageName());
				
		// getIdentifier returns 0 when no resource of that name and type exists.
		if (screenNameStringId == 0) {
			throw new NullPointerException("Could not find analytic screen name for " + canonicalClassName);
		}
				
		return context.getString(screenNameStringId);
	}
	
	public static void sendEvent(Context context, String category, String action) {
		sendEvent(context, category, action, null);
	}
	
	/**
	 * The shorter overloads fill in a null label and then a value of 0.
	 */
	public static void sendEvent(Context context, String category, String action, String label) {
		sendEvent(context, category, action, label, 0L);
	}
	
	public static void sendEvent(Context context, String category, String action, String label, long value) {
		
		ConfiguredTracker appTracker = (ConfiguredTracker)getTracker(context, TrackerType.APP);
		
		if (appTracker != null) {
			appTracker.tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value).build());
		}
		
		ConfiguredTracker promoterTracker = (ConfiguredTracker)getTracker(context, TrackerType.PROMOTER);
		
		if (promoterTracker != null) {
			promoterTracker.tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value).build());
		}
		
		AggregateTracker aggregateTracker = (AggregateTracker)getTracker(context, TrackerType.AGGREGATE);
		
		if (aggregateTracker != null) {
			aggregateTracker.tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value).build());
		}
	}
	
	/**
	 * Synchronized so two threads cannot both see a type as missing and create it twice. In app
	 * modes other than FEST_PROMOTER no promoter entry is ever stored, so each PROMOTER lookup
	 * repeats the check and returns null.
	 */
	private static synchronized Tracker getTracker(Context context, TrackerType type) {
		if (!trackers.containsKey(type)) {
			switch (type) {
			case APP:
				initAppTracker(context);
				break;
			case PROMOTER:
				initPromoterTracker(context);
				break;
			case AGGREGATE:
				initAggregateTracker(context);
				break;
			}
		}
		
		return trackers.get(type);
	}
	
	/**
	 * Creates the app, promoter and aggregate trackers
	 * @param context application context
	 */
	public static void initialize(Context context) {
		// The dispatch period is set on the shared GoogleAnalytics instance that all three
		// trackers come from.
		GoogleAnalytics.getInstance(context).setLocalDispatchPeriod(120);
		
		initAppTracker(context);

		initPromoterTracker(context);
		
		initAggregateTracker(context);
	}
	
	private static void initAppTracker(Context context) {
		if (!trackers.containsKey(TrackerType.APP)) {
			String trackingId = PreferenceProvider.getMainPrefs().getAnalyticsTrackingId();

			Tracker appTracker = new ConfiguredTracker(GoogleAnalytics.getInstance(context).newTracker(trackingId));
			trackers.put(TrackerType.APP, appTracker);
		}
	}
	
	private static void initPromoterTracker(Context context) {
		// The promoter tracker uses the Google Analytics key from main preferences, not the app's
		// tracking id.
		if (PreferenceProvider.getMainPrefs().getAppMode() == AppMode.FEST_PROMOTER) {
			if (!trackers.containsKey(TrackerType.PROMOTER)) {
				String trackingId = PreferenceProvider.getMainPrefs().getGoogleAnalyticsKey();
				
				Tracker promoterTracker = new ConfiguredTracker(GoogleAnalytics.getInstance(context).newTracker(trackingId));
				trackers.put(TrackerType.PROMOTER, promoterTracker);
			}
		}
	}
	
	private static void initAggregateTracker(Context context) {
		if (!trackers.containsKey(TrackerType.AGGREGATE)) {
			
			String trackingId = "UA-00000000-0";
			// AggregateTracker replaces the app name after the shared settings are applied.
			Tracker aggregateTracker = new AggregateTracker(GoogleAnalytics.getInstance(context).newTracker(trackingId));
			trackers.put(TrackerType.AGGREGATE, aggregateTracker);
			
		}
	}
}
