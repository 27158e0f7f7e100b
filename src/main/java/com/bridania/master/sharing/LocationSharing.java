package com.bridania.master.sharing;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import com.bridania.master.device.AppPreferences;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.facebook.FacebookAccount;
import com.bridania.master.facebook.FacebookClient;
import com.bridania.master.facebook.sharing.FacebookFriend;
import com.bridania.master.util.AppContext;
import com.parse.FindCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shares the user's last location with Facebook friends and reads theirs. Each user's location is
 * one Parse object keyed by Facebook id; the user's switch is kept on the device.
 */
public class LocationSharing {
    private static final String TAG = LocationSharing.class.getSimpleName();

    static final String USER_ID = "userId";
    static final String LATITUDE = "latitude";
    static final String LONGITUDE = "longitude";
    private static final String PARSE_CLASS = "LocationShare";
    private static final String ENABLED_KEY = "location_sharing";

    /**
     * Whether this app offers location sharing at all.
     */
    public static boolean isAvailable() {
        return PreferenceProvider.getMainPrefs().isLocationSharingEnabled();
    }

    /**
     * Whether the user shares their location.
     */
    public static boolean isEnabled() {
        return isAvailable() && prefs().getBoolean(ENABLED_KEY, false);
    }

    public static boolean isSharing() {
        return isEnabled();
    }

    public static boolean isSharingEnabled() {
        return isEnabled();
    }

    /**
     * Turning sharing off removes the user's shared location.
     */
    public static void setEnabled(boolean enabled) {
        prefs().edit().putBoolean(ENABLED_KEY, enabled).apply();
        if (!enabled) {
            inBackground(new Runnable() {
                @Override
                public void run() {
                    synchronized (LocationSharing.class) {
                        String me = myFacebookId();
                        for (ParseObject share : me == null ? new ArrayList<ParseObject>() : find(PARSE_CLASS, me)) {
                            try {
                                share.delete();
                            } catch (ParseException e) {
                                Log.e(TAG, "Unable to remove the shared location", e);
                            }
                        }
                    }
                }
            });
        }
    }

    public static void setSharing(boolean sharing) {
        setEnabled(sharing);
    }

    public static void toggle() {
        setEnabled(!isEnabled());
    }

    public static void toggleSharing() {
        toggle();
    }

    /**
     * Stores the location as the user's shared one, when the user shares.
     */
    public static void shareLocation(final Location location) {
        if (location == null || !isEnabled()) {
            return;
        }
        inBackground(new Runnable() {
            @Override
            public void run() {
                synchronized (LocationSharing.class) {
                    String me = myFacebookId();
                    if (me == null || !isEnabled()) {
                        return;
                    }
                    List<ParseObject> existing = find(PARSE_CLASS, me);
                    ParseObject share = existing.isEmpty() ? ParseObject.create(PARSE_CLASS) : existing.get(0);
                    share.put(USER_ID, me);
                    share.put(LATITUDE, location.getLatitude());
                    share.put(LONGITUDE, location.getLongitude());
                    try {
                        share.save();
                    } catch (ParseException e) {
                        Log.e(TAG, "Unable to share the location", e);
                    }
                }
            }
        });
    }

    /**
     * Reads the location the given user shares; the listener hears on the main thread.
     */
    public static void fetchMyLocation(String userId, final LocationShareListener listener) {
        try {
            initParse();
            ParseQuery.getQuery(PARSE_CLASS).whereEqualTo(USER_ID, userId).findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> shares, ParseException e) {
                    if (e == null && !shares.isEmpty()) {
                        listener.onLocationLoaded(new LocationShare(shares.get(0), null));
                    } else {
                        listener.onLocationUnavailable();
                    }
                }
            });
        } catch (RuntimeException e) {
            Log.e(TAG, "Unable to read the location", e);
            listener.onLocationUnavailable();
        }
    }

    /**
     * The location the given user shares, or null. Blocks.
     */
    public static LocationShare getLocation(String userId) {
        List<ParseObject> shares = find(PARSE_CLASS, userId);
        return shares.isEmpty() ? null : new LocationShare(shares.get(0), null);
    }

    /**
     * The locations shared by these friends; friends who share none are left out. Blocks.
     */
    public static List<LocationShare> getFriendLocations(List<FacebookFriend> friends) {
        List<LocationShare> result = new ArrayList<>();
        if (friends == null || friends.isEmpty()) {
            return result;
        }
        Map<String, FacebookFriend> byId = new HashMap<>();
        for (FacebookFriend friend : friends) {
            byId.put(friend.id, friend);
        }
        try {
            initParse();
            for (ParseObject share : ParseQuery.getQuery(PARSE_CLASS).whereContainedIn(USER_ID, byId.keySet()).find()) {
                result.add(new LocationShare(share, byId.get(share.getString(USER_ID))));
            }
        } catch (ParseException | RuntimeException e) {
            Log.e(TAG, "Unable to read friends' locations", e);
        }
        return result;
    }

    static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("sharing", Context.MODE_PRIVATE);
    }

    /**
     * The shared objects of one class that belong to the given user; empty when they cannot be
     * read. Blocks.
     */
    static List<ParseObject> find(String parseClass, String userId) {
        try {
            initParse();
            return ParseQuery.getQuery(parseClass).whereEqualTo(USER_ID, userId).find();
        } catch (ParseException | RuntimeException e) {
            Log.e(TAG, "Unable to read " + parseClass, e);
            return new ArrayList<>();
        }
    }

    /**
     * The app starts Parse only when sharing is on, so a switch turned on later starts it here.
     */
    static void initParse() {
        AppPreferences appPrefs = PreferenceProvider.getSessionPrefs();
        try {
            Parse.initialize(AppContext.getContext(), appPrefs.getParseApplicationId(), appPrefs.getParseClientKey());
        } catch (IllegalStateException alreadyStarted) {
            // Parse keeps its first setup.
        }
    }

    /**
     * The signed-in Facebook user's id, or null. Blocks.
     */
    static String myFacebookId() {
        FacebookAccount account = FacebookClient.fetchProfileSync();
        return account == null ? null : account.id;
    }

    static void inBackground(Runnable work) {
        new Thread(work, TAG).start();
    }
}
