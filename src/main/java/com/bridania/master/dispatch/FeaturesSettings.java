/*
 * Applies the Features section of the dispatch settings to device preferences. The constructor
 * registers one parser per expected key. applySetting routes each decoded value to a session, map
 * or main preference setter, or to the account store through AppSpecificParser. When isMaster is
 * true none of the three stores is fetched, so every key fails its guard and reaches the final
 * branch, which logs it and stores it as an app-specific value.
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

class FeaturesSettings extends SettingsSection {

    /**
     * The parser type chosen for each key decides the Java type applySetting receives. The casts
     * below rely on it, and a mismatch raises ClassCastException, which applyValues logs for that
     * entry.
     */
    protected FeaturesSettings() {
        registerParser("EventReviewsEnabled", new BooleanFieldParser("EventReviewsEnabled"));
        registerParser("UseMasterAppNews", new BooleanFieldParser("UseMasterAppNews"));
        registerParser("HybridMapEnabled", new BooleanFieldParser("HybridMapEnabled"));
        registerParser("DiscoverStageId", new LongFieldParser("DiscoverStageId"));
        registerParser("DiscoverSplashImageEnabled", new BooleanFieldParser("DiscoverSplashImageEnabled"));
        registerParser("AlternateMapPassword", new StringFieldParser("AlternateMapPassword"));
        registerParser("DiscoverPOICategoryId", new StringFieldParser("DiscoverPOICategoryId"));
        registerParser("TBDEventsEnabled", new BooleanFieldParser("TBDEventsEnabled"));
        registerParser("AppRatingEnabled", new BooleanFieldParser("AppRatingEnabled"));
        registerParser("AppRatingMessage", new StringFieldParser("AppRatingMessage"));
        registerParser("AppRatingDaysUntilPrompt", new LongFieldParser("AppRatingDaysUntilPrompt"));
        registerParser("AppRatingUsesUntilPrompt", new LongFieldParser("AppRatingUsesUntilPrompt"));
        registerParser("AppRatingEventsUntilPrompt", new LongFieldParser("AppRatingEventsUntilPrompt"));
    }

    @Override
    protected void applySetting(String key, Object value, boolean isMaster) {
        // Each store stays null in master mode, and the null check in every branch depends on
        // this.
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

        if ("UseMasterAppNews".equals(key) && sessionPrefs != null) {
            sessionPrefs.setUseMasterAppNews((Boolean) value);
        } else if ("HybridMapEnabled".equals(key) && mapPrefs != null) {
            mapPrefs.setHybridMap((Boolean) value);
        } else if ("DiscoverStageId".equals(key) && sessionPrefs != null) {
            // Kept as an app-specific entry instead of a dedicated setter; a Long value goes
            // through putLong.
            AppSpecificParser.storeAppSpecific(key, value);
        } else if ("DiscoverSplashImageEnabled".equals(key) && sessionPrefs != null) {
            sessionPrefs.setDiscoverSplashImgEnabled((Boolean) value);
        } else if ("EventReviewsEnabled".equals(key) && sessionPrefs != null) {
            sessionPrefs.setEventReviewsEnabled((Boolean) value);
        } else if ("AlternateMapPassword".equals(key) && mapPrefs != null) {
            mapPrefs.setPin((String) value);
        } else if ("DiscoverPOICategoryId".equals(key) && sessionPrefs != null) {
            // Registered as a string, so "12" becomes 12. Text such as "abc" throws
            // NumberFormatException, which applyValues does not catch, so it propagates to the
            // outer catch in SettingsParser.parseModel.
            sessionPrefs.setDiscoverPoiCategoryId(Integer.parseInt(value.toString()));
        } else if ("TBDEventsEnabled".equals(key) && sessionPrefs != null) {
            AppSpecificParser.storeAppSpecific(key, value);
        } else if ("GridViewEnabled".equals(key) && sessionPrefs != null) {
            sessionPrefs.setGridViewEnabled((Boolean) value);
        } else if ("AppRatingEnabled".equals(key) && mainPrefs != null) {
            mainPrefs.setAppRatingEnabled((Boolean) value);
        } else if ("AppRatingMessage".equals(key) && mainPrefs != null) {
            mainPrefs.setAppRatingMessage((String) value);
        } else if ("AppRatingDaysUntilPrompt".equals(key) && mainPrefs != null) {
            // These prompt thresholds arrive as Long and are narrowed through their text: 7L
            // becomes "7" and then 7. A value above Integer.MAX_VALUE throws NumberFormatException
            // in the same way.
            mainPrefs.setAppRatingDaysUntilPrompt(Integer.parseInt(value.toString()));
        } else if ("AppRatingUsesUntilPrompt".equals(key) && mainPrefs != null) {
            mainPrefs.setAppRatingUsesUntilPrompt(Integer.parseInt(value.toString()));
        } else if ("AppRatingEventsUntilPrompt".equals(key) && mainPrefs != null) {
            mainPrefs.setAppRatingEventsUntilPrompt(Integer.parseInt(value.toString()));
        } else {
            Log.d(DispatchHub.TAG, "Unknown features key: " + key);
            AppSpecificParser.storeAppSpecific(key, value);
        }
    }

}
