/*
 * Hands out lazily created preference objects, all built with the application context saved by
 * init. init must therefore run before any getter, or the constructors receive a null context.
 * Each per-app getter looks up the current app id from the main prefs on every call, then returns
 * the cached instance for that id or creates and caches a new one. When the stored app id changes,
 * later calls return different instances, and instances for earlier ids stay in their caches.
 */
package com.bridania.master.device;

import android.content.Context;
import android.util.SparseArray;

/**
 * Static registry of preference objects. GlobalPrefs, EventPrefs and GcmPreferences are single
 * instances. All others are cached per app id.
 */
public class PreferenceProvider {

    /**
     * Set only by init. Every preference object created here receives this context.
     */
    private static Context appContext;

    private static EventPrefs defaultPrefs;
    /**
     * Keyed by app id. The cache and field names do not always match the types they hold, so
     * callers reach each type by its getter.
     */
    private static SparseArray<AppPreferences> sessionPrefsCache = new SparseArray<>();

    private static SparseArray<SocialPreferences> featurePrefsCache = new SparseArray<>();
    private static SparseArray<MapPreferences> mapPrefsCache = new SparseArray<>();
    private static SparseArray<ThirdPartyPreferences> facebookPrefsCache = new SparseArray<>();

    private static GlobalPrefs mainPrefs;
    private static SparseArray<EventPreferences> pepPrefsCache = new SparseArray<>();

    private static SparseArray<GenericPreferences> genericPrefsCache = new SparseArray<>();

    private static GcmPreferences userPrefs;

    private static SparseArray<AppSpecificPrefs> accountPrefsCache = new SparseArray<>();

    private static SparseArray<WristbandPreferences> schedulePrefsCache = new SparseArray<>();

    /**
     * Example: with stored app id 7, the first call creates AppPreferences(appContext, 7) and
     * caches it under key 7, and every later call while the id stays 7 returns that same object.
     */
    public static AppPreferences getSessionPrefs() {
        int appId = getMainPrefs().getStoredAppId();
        return sessionPrefsFor(appId);
    }

    private static AppPreferences sessionPrefsFor(int appId) {
        // SparseArray.get returns null for a missing key, and that null is the cue to create the
        // instance.
        AppPreferences preferences = sessionPrefsCache.get(appId);
        if (preferences == null) {
            preferences = new AppPreferences(appContext, appId);
            sessionPrefsCache.put(appId, preferences);
        }
        return preferences;
    }

    /**
     * Created on first use and never replaced. The per-app getters call this first to read the
     * stored app id.
     */
    public static GlobalPrefs getMainPrefs() {
        if (mainPrefs == null) {
            mainPrefs = new GlobalPrefs(appContext);
        }
        return mainPrefs;
    }

    /**
     * Callers name the main prefs also as app preferences, app settings and global preferences.
     */
    public static GlobalPrefs getAppPreferences() {
        return getMainPrefs();
    }

    public static GlobalPrefs getAppSettings() {
        return getMainPrefs();
    }

    public static GlobalPrefs getGlobalPreferences() {
        return getMainPrefs();
    }

    public static MapPreferences getMapPrefs() {
        int appId = getMainPrefs().getStoredAppId();
        return mapPrefsFor(appId);
    }

    private static MapPreferences mapPrefsFor(int appId) {
        MapPreferences preferences = mapPrefsCache.get(appId);
        if (preferences == null) {
            preferences = new MapPreferences(appContext, appId);
            mapPrefsCache.put(appId, preferences);
        }
        return preferences;
    }

    /**
     * A single instance with no app id, created on first call.
     */
    public static EventPrefs getDefaultPrefs() {
        if (defaultPrefs == null) {
            defaultPrefs = new EventPrefs(appContext);
        }
        return defaultPrefs;
    }

    public static SocialPreferences getFeaturePrefs() {
        int appId = getMainPrefs().getStoredAppId();
        return featurePrefsFor(appId);
    }

    private static SocialPreferences featurePrefsFor(int appId) {
        SocialPreferences preferences = featurePrefsCache.get(appId);
        if (preferences == null) {
            preferences = new SocialPreferences(appContext, appId);
            featurePrefsCache.put(appId, preferences);
        }
        return preferences;
    }

    public static ThirdPartyPreferences getFacebookPrefs() {
        int appId = getMainPrefs().getStoredAppId();
        return facebookPrefsFor(appId);
    }

    private static ThirdPartyPreferences facebookPrefsFor(int appId) {
        ThirdPartyPreferences preferences = facebookPrefsCache.get(appId);
        if (preferences == null) {
            preferences = new ThirdPartyPreferences(appContext, appId);
            facebookPrefsCache.put(appId, preferences);
        }
        return preferences;
    }

    public static EventPreferences getPepPrefs() {
        int appId = getMainPrefs().getStoredAppId();
        return pepPrefsFor(appId);
    }

    private static EventPreferences pepPrefsFor(int appId) {
        EventPreferences preferences = pepPrefsCache.get(appId);
        if (preferences == null) {
            preferences = new EventPreferences(appContext, appId);
            pepPrefsCache.put(appId, preferences);
        }
        return preferences;
    }

    public static GenericPreferences getGenericPrefs() {
        int appId = getMainPrefs().getStoredAppId();
        return genericPrefsFor(appId);
    }

    private static GenericPreferences genericPrefsFor(int appId) {
        GenericPreferences preferences = genericPrefsCache.get(appId);
        if (preferences == null) {
            preferences = new GenericPreferences(appContext, appId);
            genericPrefsCache.put(appId, preferences);
        }
        return preferences;
    }

    /**
     * A single instance with no app id. getGcmPrefs returns this same object.
     */
    public static GcmPreferences getUserPrefs() {
        if (userPrefs == null) {
            userPrefs = new GcmPreferences(appContext);
        }
        return userPrefs;
    }

    public static GcmPreferences getGcmPrefs() {
        return getUserPrefs();
    }

    public static AppSpecificPrefs getAccountPrefs() {
        int appId = getMainPrefs().getStoredAppId();
        return accountPrefsFor(appId);
    }

    private static AppSpecificPrefs accountPrefsFor(int appId) {
        AppSpecificPrefs preferences = accountPrefsCache.get(appId);
        if (preferences == null) {
            preferences = new AppSpecificPrefs(appContext, appId);
            accountPrefsCache.put(appId, preferences);
        }
        return preferences;
    }

    public static WristbandPreferences getSchedulePrefs() {
        int appId = getMainPrefs().getStoredAppId();
        return schedulePrefsFor(appId);
    }

    private static WristbandPreferences schedulePrefsFor(int appId) {
        WristbandPreferences preferences = schedulePrefsCache.get(appId);
        if (preferences == null) {
            preferences = new WristbandPreferences(appContext, appId);
            schedulePrefsCache.put(appId, preferences);
        }
        return preferences;
    }

    /**
     * Keeps the application context rather than the caller's context, so an Activity passed in is
     * not held by these statics.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
