/*
 * Pushes a changed song to the radio fragment, skipping an empty title or one equal to the
 * fragment's pending label. It always marks the song as not a duplicate.
 */
package com.bridania.master.radio;

// ******** SONG CHANGE ********
class SongChangeRunnable implements Runnable {
    final RadioFragment fragment;
    final String title;
    final String artist;
    final String album;

    SongChangeRunnable(RadioFragment fragment, String title, String artist, String album) {
        this.fragment = fragment;
        this.title = title;
        this.artist = artist;
        this.album = album;
    }

    @Override
    public void run() {
        if (!title.isEmpty() && !title.equals(fragment.pendingLabel)) {
            fragment.onSongInfoUpdated(SongInfo.create(title, artist, album), false);
        }
    }
}
