/*
 * Runs on ModelCore's executor to resolve one cache key. A cached ModelResult still held by its
 * soft reference is passed through the callback's wrap; otherwise the callback's latest supplies a
 * new one. The outcome is stored back under the key and posted to the Handler captured at
 * construction, where DeliverResultTask hands it to the callback's save.
 */
package com.bridania.master.modelcore;

import android.os.Handler;

import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.modelcore.cache2.ModelCache;

import java.lang.ref.SoftReference;
import java.util.Map;

class ModelLoadTask implements Runnable {
    final ModelCore owner;
    public final String cacheKey;
    public final CacheStore callback;
    public final Handler handler;

    public ModelLoadTask(ModelCore owner, String cacheKey, CacheStore callback) {
        this.owner = owner;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.handler = new Handler();
    }

    private void deliverResult(ModelResult result) {
        handler.post(new DeliverResultTask(this, result));
    }

    @Override public void run() {
        ModelResult delivery;
        ModelResult current;
        Map<String, SoftReference<ModelResult>> cache = ModelCache.getUserCache();

        SoftReference<ModelResult> existingRef = cache.get(cacheKey);
        if (existingRef == null) {
            current = null;
        } else {
            // The collector may have cleared the soft reference, which gives null just like a
            // missing entry.
            current = existingRef.get();
        }

        if (current != null) {
            delivery = callback.wrap(current);
        } else {
            delivery = callback.latest();
        }

        // The delivered result replaces the entry, so a wrapped result becomes the new cached
        // value.
        cache.put(cacheKey, new SoftReference<ModelResult>(delivery));
        deliverResult(delivery);
    }
}
