/*
 * Moves the list highlight to a song id. It must run on the main thread because refreshSelection
 * redraws the list.
 */
package com.bridania.master.soundcloud;

class SoundcloudPlaySongRunnable implements Runnable {
    final long songId;
    final SoundcloudListFragment fragment;

    SoundcloudPlaySongRunnable(SoundcloudListFragment fragment, long songId) {
        this.fragment = fragment;
        this.songId = songId;
    }

    @Override
    public void run() {
        fragment.adapter.refreshSelection(songId);
    }
}
