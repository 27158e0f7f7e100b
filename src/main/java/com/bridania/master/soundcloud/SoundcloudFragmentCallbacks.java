/*
 * Host callbacks for a chosen song id and an empty playlist.
 */
package com.bridania.master.soundcloud;

public interface SoundcloudFragmentCallbacks {
    public void onSongSelected(long id);

    public void onPlaylistEmpty();
}
