/*
 * Hands out one map per user of string keys to softly held model results, picking the map by the
 * user id in main preferences and creating it on first request.
 */
package com.bridania.master.modelcore.cache2;

import android.util.SparseArray;

import com.bridania.master.device.PreferenceProvider;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ModelCache {

    /**
     * Static, so each user's map lives for the whole process; soft references let the collector
     * drop cached results when memory is short.
     */
    private static final SparseArray<Map<String, SoftReference<ModelResult>>> userCaches = new SparseArray<Map<String, SoftReference<ModelResult>>>();

    public static Map<String, SoftReference<ModelResult>> getUserCache() {
        final int key = PreferenceProvider.getMainPrefs().getUserId();

        Map<String, SoftReference<ModelResult>> cache = userCaches.get(key);
        // The first call for a user id stores an empty map, so later calls for that id return the
        // same map.
        if (cache == null) {
            cache = new HashMap<String, SoftReference<ModelResult>>();
            userCaches.put(key, cache);
        }

        return cache;
    }
}
