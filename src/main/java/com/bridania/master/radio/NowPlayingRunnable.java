/*
 * Fills the fragment's song views from the given song. When the song is null or has an empty
 * title, it falls back to the player's display title alone.
 */
package com.bridania.master.radio;

class NowPlayingRunnable implements Runnable {
    final RadioFragment fragment;
    final SongInfo song;

    NowPlayingRunnable(RadioFragment fragment, SongInfo song) {
        this.fragment = fragment;
        this.song = song;
    }

    @Override
    public void run() {
        if (song != null && !song.title.isEmpty()) {
            fragment.setSongViews(song.title, song.artist, song.album);
        } else {
            final RadioPlayer player = RadioPlayer.getInstance(fragment.getActivity());
            // Going through SongInfo.create turns a null display title into "".
            SongInfo songInfo = SongInfo.create(player.getDisplayTitle(), "", "");
            fragment.setSongViews(songInfo.title, "", "");
        }
    }
}
