/*
 * Extends the song and empty-playlist callbacks with a data-ready notification.
 */
package com.bridania.master.soundcloud;

public interface SoundcloudRadioCallbacks extends SoundcloudFragmentCallbacks {
    public void onDataReady();
}
