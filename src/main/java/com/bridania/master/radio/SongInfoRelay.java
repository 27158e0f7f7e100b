/*
 * Passes each stream song change to the fragment's activity UI thread, wrapped in an
 * EmptyTitleSongRunnable together with this relay.
 */
package com.bridania.master.radio;

class SongInfoRelay implements SongChangeListener {
    final WatchAndListenRadioFragment fragment;

    SongInfoRelay(WatchAndListenRadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSongChanged(String title, String artist, String album) {
        this.fragment.getActivity().runOnUiThread(new EmptyTitleSongRunnable(this, title, artist, album));
    }
}
