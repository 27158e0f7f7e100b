package com.bridania.master.radio;

/**
 * PlayerEventListener calls this with only a title when stream metadata is the source.
 */
public interface SongChangeListener {

    /**
     * Will be called whenever the active song changes.
     *
     * @param title  The current song title.
     * @param artist The current song artist. May be {@code null}.
     * @param album  The current song album. May be {@code null}.
     */
    void onSongChanged(String title, String artist, String album);
}
