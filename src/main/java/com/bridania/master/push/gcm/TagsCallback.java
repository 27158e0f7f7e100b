/*
 * Notified on the main thread once a tag fetch has finished.
 */
package com.bridania.master.push.gcm;

public interface TagsCallback {
    void onTagsFetched();
}
