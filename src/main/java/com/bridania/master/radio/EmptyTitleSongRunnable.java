/*
 * Pushes a song built from stream metadata to the view only when no radio info URL is configured.
 * When a URL is set, this does nothing, because the download task supplies the song info.
 */
package com.bridania.master.radio;

import com.bridania.master.device.PreferenceProvider;

class EmptyTitleSongRunnable implements Runnable {
    final SongInfoRelay owner;
    final String title;
    final String artist;
    final String album;

    EmptyTitleSongRunnable(SongInfoRelay owner, String title, String artist, String album) {
        this.owner = owner;
        this.title = title;
        this.artist = artist;
        this.album = album;
    }

    @Override
    public void run() {
        final String songInfoUrl = PreferenceProvider.getSessionPrefs().getRadioInfoUrl();
        if (songInfoUrl == null || songInfoUrl.equals("")) {
            // The false flag marks the song as not a duplicate.
            owner.fragment.onSongInfoUpdated(SongInfo.create(title, artist, album), false);
        }
    }
}
