package com.bridania.master.radio;

/**
 * Callbacks for playback position updates and seek requests.
 */
public interface PositionListener {

    void onPositionSet(long position, boolean accurate);

    void onPositionChanged(long position);

    boolean onSeekRequested(long positionMs, int stream);
}
