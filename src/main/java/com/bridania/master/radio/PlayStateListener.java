package com.bridania.master.radio;

/**
 * Callbacks for playback starting and pausing.
 */
public interface PlayStateListener {

    void onPlay();

    void onPaused();
}
