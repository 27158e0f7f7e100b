/*
 * Applies the General section of the dispatch settings to session, map and main preferences, using
 * the same guarded branch chain as the other sections. In master mode no store is fetched, so
 * every key takes the final branch and is saved through AppSpecificParser. Several registered keys
 * also have no branch and end up there under their own names. Examples are TintColor, NewsFeedID,
 * PushFeedID, BoomsetEventId and the guest-services URLs.
 */
package com.bridania.master.dispatch;

import android.util.Log;

import com.bridania.master.device.AppPreferences;
import com.bridania.master.device.GlobalPrefs;
import com.bridania.master.device.MapPreferences;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.modelcore.BooleanFieldParser;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.StringFieldParser;

public final class GeneralSettings extends SettingsSection {
    /**
     * Each key's parser type must match the cast its branch uses; for example, Countdown is read
     * as a long and cast to Long.
     */
    protected GeneralSettings() {
        registerParser("FestivalName", new StringFieldParser("FestivalName"));
        registerParser("Countdown", new LongFieldParser("Countdown"));
        registerParser("ParkingMapPassword", new StringFieldParser("ParkingMapPassword"));
        registerParser("TintColor", new StringFieldParser("TintColor"));
        registerParser("FestivalLocation", new StringFieldParser("FestivalLocation"));
        registerParser("FestivalTimeZone", new StringFieldParser("FestivalTimeZone"));
        registerParser("NewsFeedID", new LongFieldParser("NewsFeedID"));
        registerParser("PushFeedID", new LongFieldParser("PushFeedID"));
        registerParser("ShowSplashView", new BooleanFieldParser("ShowSplashView"));
        registerParser("GeofenceTestMode", new BooleanFieldParser("GeofenceTestMode"));
        registerParser("LocalizedPackage", new BooleanFieldParser("LocalizedPackage"));
        registerParser("StageId", new LongFieldParser("StageId"));
        registerParser("AccentColor", new StringFieldParser("AccentColor"));
        registerParser("GuestServicesLocalURL", new StringFieldParser("GuestServicesLocalURL"));
        registerParser("GuestServicesInfoURL", new StringFieldParser("GuestServicesInfoURL"));
        registerParser("GuestServicesSecurityURL", new StringFieldParser("GuestServicesSecurityURL"));
        registerParser("GuestServicesMedicalURL", new StringFieldParser("GuestServicesMedicalURL"));
        registerParser("BoomsetEventId", new LongFieldParser("BoomsetEventId"));
    }

    @Override
    protected void applySetting(String key, Object value, boolean isMaster) {
        AppPreferences sessionPrefs = null;
        if (!isMaster) {
            sessionPrefs = PreferenceProvider.getSessionPrefs();
        }
        MapPreferences mapPrefs = null;
        if (!isMaster) {
            mapPrefs = PreferenceProvider.getMapPrefs();
        }
        GlobalPrefs mainPrefs = null;
        if (!isMaster) {
            mainPrefs = PreferenceProvider.getMainPrefs();
        }

       Log.d("Countdown","isMaster = " + isMaster);
        if ("FestivalName".equals(key) && sessionPrefs != null) {
            sessionPrefs.setFestivalName((String) value);
        } else if ("Countdown".equals(key) && sessionPrefs != null) {
            // A value of another type raises ClassCastException, which applyValues logs before
            // moving on to the next key.
            sessionPrefs.setCountdown((Long) value);
        } else if ("ParkingMapPassword".equals(key) && mapPrefs != null) {
            mapPrefs.setPin((String) value);
        } else if ("FestivalLocation".equals(key) && sessionPrefs != null) {
            AppSpecificParser.storeAppSpecific(key, value);
        } else if ("FestivalTimeZone".equals(key) && sessionPrefs != null) {
            // One server value sets both the weather timezone and the timezone id.
            sessionPrefs.setWeatherTimezone((String) value);
            sessionPrefs.setTimezoneId((String) value);
        } else if ("ShowSplashView".equals(key) && sessionPrefs != null) {
            AppSpecificParser.storeAppSpecific(key, value);
        } else if ("GeofenceTestMode".equals(key) && sessionPrefs != null) {
            sessionPrefs.setGeofenceTestMode((Boolean) value);
        } else if ("GeofenceTestMode".equals(key) && sessionPrefs != null) {
            sessionPrefs.setGeofenceTestMode((Boolean) value);
        } else if ("StageId".equals(key) && mainPrefs != null) {
            AppSpecificParser.storeAppSpecific(key, value);
        } else if ("LocalizedPackage".equals(key) && sessionPrefs != null) {
            // LocalizedPackage is accepted but not stored
        } else if ("AccentColor".equals(key) && sessionPrefs != null) {
            // AccentColor becomes the main festival colour string; TintColor has no branch and
            // goes to the app-specific store.
            sessionPrefs.setMainFestColor((String) value);
        } else {
            // Registered keys without a branch are logged here as unknown too.
            Log.d(DispatchHub.TAG, "Unknown general key: " + key);
            AppSpecificParser.storeAppSpecific(key, value);
        }
    }
}
