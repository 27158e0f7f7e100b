package com.bridania.master.radio;

/**
 * Callbacks for play, pause and stop.
 */
public interface PlaybackControlListener {

    void onPlay();

    void onPaused();

    void onStopped();
}
