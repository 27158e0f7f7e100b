package com.bridania.master.radio;

/**
 * Callbacks for a song getting ready, its progress updates and its end.
 */
public interface PositionListener {

    void onSongDone(long songId, boolean getNext);

    void onSongReady(long songId);

    boolean onSongProgress(long songId, int progressMs);
}
