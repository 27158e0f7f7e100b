/*
 * Runnable that hands a key and value to the owner's image-load listener, and skips delivery when
 * the weakly held listener has already been collected.
 */
package com.bridania.master.util;

class CallbackTask implements Runnable {

    final ImageDownloader owner;

    private final String key;
    private final Object value;

    public CallbackTask(ImageDownloader owner, String key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        final ImageLoadListener callback = owner.listenerRef.get();
        if (callback != null) {
            callback.onImageLoaded(key, value);
        }
    }
}
