package com.bridania.master.modelcore.cache;

import android.util.SparseArray;

import com.bridania.master.device.PreferenceProvider;

/**
 * Keeps one ModelCache per account id, created the first time that id is seen.
 */
public class ModelCacheRegistry {
    private static SparseArray<ModelCache> instances = new SparseArray<ModelCache>();
    
    /**
     * The account id is read on every call, so switching accounts switches caches and leaves the
     * old one in place.
     */
    public static ModelCache forAccount() {
        //We are caching model caches by account Id
		int accountId = PreferenceProvider.getMainPrefs().getUserId();
        ModelCache instance = instances.get(accountId);
        
        // Create a cache the first time an account id is seen
        if (instance == null) {
            instance = new ModelCache();
            instances.put(accountId,instance);
        }
        
        return instance;
    }
}
