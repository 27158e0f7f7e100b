/*
 * Moves the list highlight back to the given song id. Like the play variant, it must run on the
 * main thread because it redraws the list.
 */
package com.bridania.master.soundcloud;

class SoundcloudReplaySongRunnable implements Runnable {
    final long songId;
    final SoundcloudListFragment fragment;

    SoundcloudReplaySongRunnable(SoundcloudListFragment fragment, long songId) {
        this.fragment = fragment;
        this.songId = songId;
    }

    @Override
    public void run() {
        fragment.adapter.refreshSelection(songId);
    }
}
