/*
 * Drives the proximity features through a single instance made by init, which receives rule
 * crossings through RuleListener. A crossing is checked against the rule's entry/exit mode and
 * loiter interval, and then recorded. Each of the rule's groups is then updated by its mode, and
 * completed groups fire their reactions. A reaction must pass an interval check and a time-window
 * display limit, then becomes a stored news item with a notification, or a live-message fetch.
 * Each accepted crossing ends with a location request whose handler stamps pending groups and
 * posts logs. Static helpers cover settings, configuration refresh and starting or stopping the
 * scanners.
 */
package com.bridania.master.proximity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;

import com.bridania.master.R;
import com.bridania.master.ResourceIds2;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.database.appconfig.ApplicationConfiguration;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.NewsItem;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.proximity.manager.beacon.RegionBeaconManager;
import com.bridania.master.proximity.manager.geofence.GeofenceManager;
import com.bridania.master.proximity.model.GroupMode;
import com.bridania.master.proximity.model.ProximityGroup;
import com.bridania.master.proximity.model.ProximityRecord;
import com.bridania.master.proximity.model.ProximityReaction;
import com.bridania.master.proximity.model.ReactionMode;
import com.bridania.master.proximity.model.Rule;
import com.bridania.master.proximity.model.RuleMode;
import com.bridania.master.proximity.model.TimeWindow;
import com.bridania.master.proximity.network.LiveMessageTask;
import com.bridania.master.proximity.network.ProximityRequests;
import com.bridania.master.social.news.NewsDetailActivity;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.TimeUtils;
import com.google.android.gms.location.LocationClient;

import java.util.ArrayList;
import java.util.List;

public class ProximityManager implements RuleListener {
	
	/**
	 * Log tag shared by the other proximity classes in this package.
	 */
	final static String TAG = ProximityManager.class.getSimpleName();
	private Context context;
	
	/**
	 * Replaced with a new list at the start of each trigger while proximity is on. fireReaction
	 * appends message reactions to it, and the same list object goes to the location handler for
	 * posting.
	 */
	private ArrayList<ProximityReaction> firedReactions;

	/**
	 * Set once by init, so getInstance returns null before that. refreshProximity and
	 * updateScanners check for this, and showNotification needs init to have run.
	 */
	private static ProximityManager instance;
	/**
	 * Replaced on each connectLocationClient call. ConnectionCallbacks reads it once connected,
	 * and ProximityLocationHandler disconnects it.
	 */
	static LocationClient locationClient;

	/**
	 * Package-visible so ProximityFetchTask can refill the scanners after a configuration
	 * download.
	 */
	RegionBeaconManager beaconScanner;
	GeofenceManager geofenceScanner;

	
	public static ProximityManager getInstance() { return instance; }
	
    public ProximityManager(Context context) {
    	this.context = context;

        // Only the beacon scanner is given this instance as its RuleListener here.
        beaconScanner = new RegionBeaconManager(context, this);
    	geofenceScanner = new GeofenceManager(context);

    }
    
    public Context getContext() {
    	// Always returns the application context, so notifications and analytics don't hold onto
    	// an activity.
    	return context.getApplicationContext();
    }

    private String getResourceString(int resourceId) {
        return getContext().getResources().getString(resourceId);
    }
    
    /**
     * This is the callback from a scanner that triggered a Rule.
     * 
     * This function should handle entry events that will detect groups.
     * 
     */
	@Override
	public void onRuleTriggered(String identifier, boolean entry) {
		// Nothing is evaluated or recorded while proximity is switched off.
		if(isProximityEnabled()) {
			Log.d(TAG, "Rule Triggered:"+identifier+" Entry:"+String.valueOf(entry));
			
			ArrayList<Rule> firedRules = new ArrayList<Rule>();
			ArrayList<ProximityGroup> firedGroups = new ArrayList<ProximityGroup>();
			ArrayList<ProximityGroup> pendingGroups = new ArrayList<ProximityGroup>();
			firedReactions = new ArrayList<ProximityReaction>();
			
			// The identifier must be a decimal rule id; anything else throws
			// NumberFormatException, which is not caught here.
			long ruleId = Long.valueOf(identifier);
			Rule rule = Rule.findById(ruleId);
	
			if(rule != null) {
				Log.d(TAG, "Rule Found!");
	
				// Entry-mode rules ignore exits and exit-mode rules ignore entries; any other mode
				// accepts both.
				if ((rule.mode == RuleMode.entry && !entry) || (rule.mode == RuleMode.exit && entry)) {
					Log.d(TAG, String.format("Rule Mode(%s) does not match entry(%s)", rule.mode.name(), String.valueOf(entry)));
				} else {
					long currentTime = System.currentTimeMillis();
	
					// The loiter throttle works in milliseconds. With loiterInterval 60000, a rule
					// last fired at 100000 and triggered again at 130000 gives 30000 < 60000, so
					// the trigger is skipped.
					if ((currentTime - rule.timestamp) < rule.loiterInterval) {
						Log.d(TAG, String.format("Rule(%s) interval has not passed since last fire so we will NOT trigger/report the rule", rule.name));
					} else {
						// The new fire time is recorded before groups are evaluated, so a second
						// trigger inside the interval is throttled even if no group fired.
						rule.timestamp = currentTime;
						ProximityRecord.insertRecord(rule);
	
						firedRules.add(rule);
	
						Analytics.sendEvent(getContext(), getResourceString(ResourceIds2.analytics_category_proximity), getResourceString(ResourceIds2.analytics_action_proximity_rule), String.valueOf(rule.id));
	
						List<ProximityGroup> groups = ProximityGroup.findGroupsForRule(rule.id);
						if (groups != null) {
							for (ProximityGroup g : groups) {
								// An or group fires on any one of its rules. Its start, finish and
								// last reaction times become now, it is queued both for a location
								// and for the log, and its reactions fire at once.
								if (g.mode == GroupMode.or) {
									g.lastReactionTime = System.currentTimeMillis();
									g.startTime = System.currentTimeMillis();
									g.finishTime = System.currentTimeMillis();
									
									pendingGroups.add(g);
									firedGroups.add(g);
									
									triggerReactions(g.groupId);
								}
								else if (g.mode == GroupMode.and) {
	
									// An and group's progress stays alive while the last step is
									// within interval, or before any step. For example, with
									// interval 600000 and a last step 700000 ms ago, the group
									// drops to the reset branch below.
									if (((currentTime - g.lastReactionTime) < g.interval) || g.lastReactionTime == 0) {
										// The first rule of an attempt opens it: startTime is set
										// and the group waits for a location.
										if (g.firedRuleIds.size() == 0) {
											g.firedRuleIds.add(rule.id);
											g.lastReactionTime = System.currentTimeMillis();
											g.startTime = System.currentTimeMillis();
											
											pendingGroups.add(g);
										} else if (!g.firedRuleIds.contains(rule.id)) {
											// Only a rule not yet collected advances the attempt.
											// A repeat leaves the group as it was, apart from the
											// record below.
											if (!g.firedRuleIds.contains(rule.id)) {
												g.firedRuleIds.add(rule.id);
												// Completion counts distinct collected ids against
												// the group's rules. For rules 1, 2 and 3, triggers
												// 1, 2, 3 give sizes 1, 2, 3. The third trigger
												// fires the group and clears the ids for the next
												// attempt.
												if (g.firedRuleIds.size() == g.ruleIds.size()) {
													// We have completed, trigger now!
													g.firedRuleIds.clear();
													g.lastReactionTime = System.currentTimeMillis();
													g.finishTime = System.currentTimeMillis();
													
													firedGroups.add(g);
													
													triggerReactions(g.groupId);
												} else {
													g.lastReactionTime = System.currentTimeMillis();
												}
											}
										}
									}
									else {
										// We have reset, meaning the fired rules have dropped off, start again
										g.lastReactionTime = System.currentTimeMillis();
										// After expiry this rule starts a new attempt with a new
										// startTime, and the group goes to pendingGroups.
										g.startTime = System.currentTimeMillis();
										g.firedRuleIds.clear();
										g.firedRuleIds.add(rule.id);
										
										pendingGroups.add(g);
									}
									
									// The group's state is recorded after every and-mode
									// evaluation, whether it fired or not.
									ProximityRecord.insertRecord(g);
								}
								else if (g.mode == GroupMode.sequence) {
									// This uses the same window and counting as the and mode,
									// except that a rule the group doesn't contain is ignored.
									if (((currentTime - g.lastReactionTime) < g.interval) || g.lastReactionTime == 0) {
										if (g.firedRuleIds.size() == 0) {
											g.firedRuleIds.add(rule.id);
											g.lastReactionTime = System.currentTimeMillis();
											g.startTime = System.currentTimeMillis();
											
											pendingGroups.add(g);
										} else if (!g.firedRuleIds.contains(rule.id)) {
											if (!g.firedRuleIds.contains(rule.id)) {
	
												if (!g.containsRuleId(rule.id)) {
													// This new rule does not belong to this group
												}
												else {
													g.firedRuleIds.add(rule.id);
													if (g.firedRuleIds.size() == g.ruleIds.size()) {
														// We have completed, trigger now!
														g.firedRuleIds.clear();
														g.lastReactionTime = System.currentTimeMillis();
														g.finishTime = System.currentTimeMillis();
														
														firedGroups.add(g);
														
														triggerReactions(g.groupId);
													} else {
														g.lastReactionTime = System.currentTimeMillis();
													}
												}
											}
										}
									}
									else {
										// We have reset, meaning the fired rules have dropped off, start again
										g.lastReactionTime = System.currentTimeMillis();
										g.firedRuleIds.clear();
										g.firedRuleIds.add(rule.id);
									}
									
									ProximityRecord.insertRecord(g);
								}
							}
						}
	
						// There is one location request per accepted trigger, carrying everything
						// that fired in it. It is made even if no group matched, so the rule
						// itself is still posted.
						requestLocationUpdates(context, firedRules, pendingGroups, firedGroups, firedReactions);
					}
				}
			} else {
				Log.d(TAG, "Rule NOT Found!");
			}
		}
	}
	
	private void triggerReactions(long groupId) {
		// All reactions linked to the group are tried in turn, and each applies its own checks.
		List<ProximityReaction> reactions = ProximityReaction.findReactionsForGroup(groupId);

		for(ProximityReaction reaction : reactions) {
			fireReaction(reaction);
		}
	}
	
	private void fireReaction(ProximityReaction reaction) {
		if(isProximityEnabled()) {
			// Only message and live-message reactions can fire; other modes are logged and
			// dropped.
			if(reaction.mode != ReactionMode.message && reaction.mode != ReactionMode.msglive){
				Log.d(TAG, String.format("We have an invalid reaction type(%s) this reaction: %s", reaction.mode.name(), reaction.name));
			}
			else {
				long currentTime = System.currentTimeMillis();
				// This is the same throttle as for rules, in milliseconds since the reaction's
				// last fire.
				if( (currentTime - reaction.timestamp) < reaction.interval) {
					Log.d(TAG, String.format("Reaction(%s) interval has not passed since last fire so we will NOT trigger/report the reaction", reaction.name));
				}
				else {
	
					boolean validTimeWindow = false;
					List<TimeWindow> windows = TimeWindow.findActive(reaction.reactionId, currentTime);
					
					// Every active window with displays left counts this fire, not just the first,
					// and one such window is enough to fire. For example, windows at 2 of 3 and 3
					// of 3 leave the first at 3 of 3, and the second is logged as full.
					for(TimeWindow window : windows) {
						if(window.displayCount < window.maxDisplays) {
							window.displayCount+=1;
							ProximityRecord.insertRecord(window);
							
							validTimeWindow = true;
						} else {
							Log.d(TAG, String.format("We have reached our max triggers for this timeWindow: %s", String.valueOf(window.id)));
						}
					}
	
					if(!validTimeWindow) {
						Log.d(TAG, String.format("We did not find a currently valid TimeWindow for this reaction: %s", reaction.name));
					}
					else {
						
						// The timestamp moves only once a window allowed the fire, so a blocked
						// attempt doesn't restart the interval.
						reaction.timestamp = currentTime;
						ProximityRecord.insertRecord(reaction);
	
						Analytics.sendEvent(getContext(), getResourceString(ResourceIds2.analytics_category_proximity), getResourceString(ResourceIds2.analytics_action_proximity_action), String.valueOf(reaction.reactionId));
	
						if (reaction.mode == ReactionMode.message){
							Log.d(TAG, String.format("Building message for reaction: %s", String.valueOf(reaction.reactionId)));
							
							long timeStamp = TimeUtils.getTimestamp();
							// The reaction id plus the current timestamp gives a distinct news
							// item id per fire, which is reused as the notification id.
							long id = reaction.reactionId + timeStamp;
							
							NewsItem n = new NewsItem(id, reaction.content, reaction.richContent, TimeUtils.getTimestamp(), TimeUtils.getTimestamp(), PreferenceProvider.getSessionPrefs().getOnsiteFeedTypeId());
							ModelCore.getInstance().upsertValues(DatabaseProvider.getActiveDatabase(), NewsItem.schema.getTableName(), NewsItem.schema.getIdColumn(), n.toContentValues(new ContentValues()));
							
							showNotification(id, reaction.content);
							
							// Live-message reactions aren't added here; LiveMessageCallback posts
							// them with its own location request once the message arrives.
							firedReactions.add(reaction);
							
						} else if (reaction.mode == ReactionMode.msglive) {
							fetchLiveMessage(reaction);
						}
					}
				}
			}
		}
	}

	/**
	 * The fetch runs as a task through AppUtils.executeTask, and its result goes to a new
	 * LiveMessageCallback.
	 */
	private static void fetchLiveMessage(ProximityReaction reaction) {
		LiveMessageTask t = new LiveMessageTask(new LiveMessageCallback());
		AppUtils.executeTask(t, new ProximityReaction[]{reaction});
	}

	static void showNotification(long id, String content) {
		// A notification is shown only when both the session's proximity-framework flag and the
		// proximity flag are on.
		if(isNotificationsEnabled() && isProximityEnabled()){
			Context c = getInstance().getContext();
			NotificationManager notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
	
			// The title is the display name of the app whose id is stored in global preferences.
			String title = ApplicationConfiguration.TABLE.getByAppId(PreferenceProvider.getGlobalPreferences().getStoredAppId()).getDisplayName();
	
			Intent notificationIntent = new Intent(c, NewsDetailActivity.class);
			notificationIntent.putExtra("OpenNewsItemById", id);
			notificationIntent.putExtra("showTitle", false);
	
			// The id, cast to int, serves as both the request code and the notification id, so
			// each news item gets its own notification. FLAG_CANCEL_CURRENT replaces an earlier
			// intent with the same code.
			PendingIntent contentIntent = PendingIntent.getActivity(c, (int) id, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			
			// Build the notification
			NotificationCompat.Builder builder = new NotificationCompat.Builder(c);
	
			// Html.fromHtml turns the content's markup into plain text for the body.
			String notificationBody = Html.fromHtml(content).toString();
	
			builder.setSmallIcon(R.drawable.status_bar_ic).setContentTitle(title).setContentText(notificationBody).setContentIntent(contentIntent);
	
			Notification n = builder.build();
			// Sound and vibration use the system defaults, and the notification goes away when
			// tapped.
			n.defaults |= Notification.DEFAULT_SOUND;
			n.defaults |= Notification.DEFAULT_VIBRATE;
			n.flags |= Notification.FLAG_AUTO_CANCEL;
	
			n.setLatestEventInfo(c, title, notificationBody, contentIntent);
	
			notificationManager.notify((int)id, n);
		}
	}

	public static void init(Context context) {
        // Only the first call creates the instance, so later calls keep the first context. Every
        // call refreshes the configuration.
        if (instance == null) {
            instance = new ProximityManager(context);
        }

        refreshProximity();
	}
	
	/**
	 * Notifications follow the session's proximity-framework flag, not the proximity flag itself.
	 */
	public static boolean isNotificationsEnabled(){ return PreferenceProvider.getSessionPrefs().isProximityFrameworkEnabled(); }

	public static boolean isProximityEnabled(){ return PreferenceProvider.getSessionPrefs().isProximityEnabled(); }

	public static boolean setProximityEnabled(boolean enabled) { return PreferenceProvider.getSessionPrefs().setProximityEnabled(enabled); }

	/**
	 * Toggles the stored value of proximity enabled
	 */
	public static void toggleProximity() {
		setProximityEnabled(!isProximityEnabled());
	}
	
	/**
	 * Requests the proximity configuration if proximity is in use
	 */
	public static void refreshProximity() {
		// The configuration is fetched only after init, and only when proximity is on or when
		// geofencing is enabled while beacons are disabled.
		if((getInstance() != null) && (isProximityEnabled() || (GeofenceManager.isGeofencingEnabled() && !RegionBeaconManager.isEnabled()))) {
			ProximityRequests.fetchConfigurations(getInstance().getContext(), new ProximityJsonCallback());
		}
	}

	/**
	 * Starts or stops the beacon and geofence scanners according to the current settings
	 */
	public static void updateScanners() {
		if (getInstance() != null) {
			// In effect: if notifications or proximity are off, both scanners stop.
			if (!isNotificationsEnabled() || (isNotificationsEnabled() && !isProximityEnabled())) {
				// Stop the beacon scanner
				getInstance().beaconScanner.stop();
				getInstance().geofenceScanner.stop();
			} else {
				// The beacon scanner starts only if beacons are enabled and its service is
				// connected; otherwise a connected scanner is stopped. The geofence scanner
				// follows the same pattern, based on location access.
				if (RegionBeaconManager.isEnabled() && getInstance().beaconScanner.isServiceConnected()) {
					if (!getInstance().beaconScanner.isConnected()) {
						getInstance().beaconScanner.start();
					}
				} else {
					if (getInstance().beaconScanner.isConnected()) {
						getInstance().beaconScanner.stop();
					}
				}
				
				if (GeofenceManager.isGeofencingEnabled() && getInstance().geofenceScanner.isLocationEnabled()) {
					if (!getInstance().geofenceScanner.isStarted()) {
						getInstance().geofenceScanner.start();
					}
				} else {
					if (getInstance().geofenceScanner.isStarted()) {
						getInstance().geofenceScanner.stop();
					}
				}
			}
		}
	}

	/**
	 * The handler's constructor takes the lists in another order (pending groups, rules,
	 * reactions, groups), so the arguments are rearranged here.
	 */
	static void requestLocationUpdates(Context context, ArrayList<Rule> firedRules, ArrayList<ProximityGroup> pendingGroups, ArrayList<ProximityGroup> firedGroups, ArrayList<ProximityReaction> firedReactions) {
		LocationCallback callback = new ProximityLocationHandler(pendingGroups, firedRules, firedReactions, firedGroups);
		connectLocationClient(context, callback);
	}

	static void applyLocation(ArrayList<ProximityGroup> groups, Location location) {
		// Each group is stamped with the location, which may be null, and then recorded.
		for (ProximityGroup group : groups) {
			group.updateLocation(location);
			ProximityRecord.insertRecord(group);
		}
	}

	private static void connectLocationClient(Context context, LocationCallback callback) {
		// A new client replaces the static one before connect, so ConnectionCallbacks can read it
		// when the connection completes.
		locationClient = new LocationClient(context, new ConnectionCallbacks(callback), new ConnectionFailedListener(callback));
		locationClient.connect();
	}
}
