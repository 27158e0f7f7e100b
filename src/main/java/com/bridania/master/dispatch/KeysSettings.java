/*
 * Applies the Keys section: credential and tracking identifiers go to the main, user and feature
 * preference stores. Unlike the other sections, the main and user stores are fetched whatever
 * isMaster is. In master mode the production key, production secret and analytics tracking id are
 * therefore still applied, and only the feature-store keys fall through to the app-specific
 * fallback.
 */
package com.bridania.master.dispatch;

import android.util.Log;

import com.bridania.master.device.GcmPreferences;
import com.bridania.master.device.GlobalPrefs;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.device.SocialPreferences;
import com.bridania.master.modelcore.BooleanFieldParser;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.StringFieldParser;

public class KeysSettings extends SettingsSection {
    protected KeysSettings() {
        registerParser("FacebookAPIKey", new LongFieldParser("FacebookAPIKey"));
        registerParser("FacebookAPISecret", new StringFieldParser("FacebookAPISecret"));
        registerParser("UAProductionKey", new StringFieldParser("UAProductionKey"));
        registerParser("UAProductionSecret", new StringFieldParser("UAProductionSecret"));
        registerParser("UAInProduction", new BooleanFieldParser("UAInProduction"));
        registerParser("GoogleAnalyticsKey", new StringFieldParser("GoogleAnalyticsKey"));
        registerParser("BoomsetAuthToken", new StringFieldParser("BoomsetAuthToken"));
    }

    @Override
    protected void applySetting(String key, Object value, boolean isMaster) {
        // Fetched in both modes, so the analytics branch has no null check.
        GlobalPrefs mainPrefs = PreferenceProvider.getMainPrefs();
        GcmPreferences userPrefs = PreferenceProvider.getUserPrefs();
        SocialPreferences featurePrefs = null;
        if (!isMaster) {
            featurePrefs = PreferenceProvider.getFeaturePrefs();
        }
        if (!isMaster) {
            PreferenceProvider.getAccountPrefs();
        }

        if ("FacebookAPIKey".equals(key) && featurePrefs != null) {
            // Registered as a long, so the id arrives as a Long and is stored as decimal text,
            // e.g. 123456789L becomes "123456789".
            String facebookAppId = Long.toString((Long) value);
            featurePrefs.setFacebookAppId(facebookAppId);
        } else if ("FacebookAPISecret".equals(key) && featurePrefs != null) {
            featurePrefs.setFacebookPageId((String) value);
        } else if ("UAProductionKey".equals(key) && userPrefs != null && value instanceof String) {
            String productionKey = (String) value;
            // An empty string leaves the previously stored key in place.
            if (!productionKey.isEmpty()) {
                userPrefs.setProductionKey(productionKey);
            }
        } else if ("UAProductionSecret".equals(key) && userPrefs != null && value instanceof String) {
            String productionSecret = (String) value;
            if (!productionSecret.isEmpty()) {
                userPrefs.setProductionSecret(productionSecret);
            }
        } else if ("GoogleAnalyticsKey".equals(key)) {
            mainPrefs.setAnalyticsTrackingId((String) value);
        } else {
            // UAInProduction and BoomsetAuthToken have no branch and always end here.
            Log.d(DispatchHub.TAG, "Unknown settings key: " + key);
            AppSpecificParser.storeAppSpecific(key, value);
        }
    }
}
