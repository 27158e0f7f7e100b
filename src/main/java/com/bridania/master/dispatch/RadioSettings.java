/*
 * Applies the Radio section to the session preferences. The stream, info and banner URLs and the
 * expiration time have dedicated setters. The two station identifiers and any unmatched keys go to
 * the app-specific store. In master mode the session store is not fetched, so every key takes the
 * final branch.
 */
package com.bridania.master.dispatch;

import android.util.Log;

import com.bridania.master.device.AppPreferences;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.modelcore.BooleanFieldParser;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.StringFieldParser;

class RadioSettings extends SettingsSection {
    protected RadioSettings() {
        registerParser("RadioExpirationDate", new LongFieldParser("RadioExpirationDate"));
        registerParser("StreamURL", new StringFieldParser("StreamURL"));
        registerParser("StreamInfoURL", new StringFieldParser("StreamInfoURL"));
        registerParser("RadioBannerURLAndroid", new StringFieldParser("RadioBannerURLAndroid"));
        registerParser("SlackerClientId", new StringFieldParser("SlackerClientId"));
        registerParser("SlackerStationId", new StringFieldParser("SlackerStationId"));
        registerParser("RadioHistoryEnabled", new BooleanFieldParser("RadioHistoryEnabled"));
    }

    @Override
    protected void applySetting(String key, Object value, boolean isMaster) {
        AppPreferences sessionPrefs = null;
        if (!isMaster) {
            sessionPrefs = PreferenceProvider.getSessionPrefs();
        }

        if ("StreamURL".equals(key) && sessionPrefs != null) {
            sessionPrefs.setRadioStreamUrl((String) value);
        } else if ("StreamInfoURL".equals(key) && sessionPrefs != null) {
            sessionPrefs.setRadioInfoUrl((String) value);
        } else if ("RadioExpirationDate".equals(key) && sessionPrefs != null) {
            // Registered with a long parser, so the value is a Long; any other type raises
            // ClassCastException, which applyValues logs before going on to the next key.
            sessionPrefs.setRadioExpirationDate((Long) value);
        } else if ("RadioBannerURLAndroid".equals(key) && sessionPrefs != null) {
            sessionPrefs.setRadioBannerUrl((String) value);
        } else if ("SlackerClientId".equals(key) && sessionPrefs != null) {
            // Saved only as an app-specific value under the same key in the account store.
            AppSpecificParser.storeAppSpecific(key, value);
        } else if ("SlackerStationId".equals(key) && sessionPrefs != null) {
            AppSpecificParser.storeAppSpecific(key, value);
        } else if ("RadioHistoryEnabled".equals(key) && sessionPrefs != null) {
            // Unboxing a null Boolean throws NullPointerException. applyValues does not catch it,
            // so it ends the whole settings parse.
            sessionPrefs.setRadioHistoryEnabled(((Boolean) value).booleanValue());
        } else {
            // Every key reaches this branch when isMaster is true.
            Log.d(DispatchHub.TAG, "Unknown radio key: " + key);
            AppSpecificParser.storeAppSpecific(key, value);
        }
    }


}
