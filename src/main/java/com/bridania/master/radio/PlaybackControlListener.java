package com.bridania.master.radio;

/**
 * Callbacks for opening the song history and the tune-in link, and for playback about to start.
 */
public interface PlaybackControlListener {

    void openHistory();

    void openTuneIn();

    void onPlaybackStarting();
}
