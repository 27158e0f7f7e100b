// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics): a sent hit is written to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Merges each hit over the tracking id and set fields, then logs it instead of sending it to
 * Analytics.
 */
public class Tracker {
    private final Map<String, String> fields = new HashMap<String, String>();

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<String, String>(fields);
        all.putAll(hit);
        Log.i("GAv4", "Hit: " + all);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void setAppName(String appName) {
        set("&an", appName);
    }

    public void setSampleRate(double sampleRate) {
        set("&sf", String.valueOf(sampleRate));
    }

    public void setSessionTimeout(long sessionTimeout) {
        set("&st", String.valueOf(sessionTimeout));
    }

    public void enableExceptionReporting(boolean enable) {
        set("&exr", String.valueOf(enable));
    }

    public void enableAutoActivityTracking(boolean enable) {
        set("&aat", String.valueOf(enable));
    }

    public void enableAdvertisingIdCollection(boolean enable) {
        set("&ate", String.valueOf(enable));
    }
}
