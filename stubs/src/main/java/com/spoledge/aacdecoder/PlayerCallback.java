// Stand-in for aacdecoder-android (com.spoledge.aacdecoder): PlayerCallback.
package com.spoledge.aacdecoder;

import android.media.AudioTrack;

/**
 * Callbacks for player start, buffering, stop, errors, metadata.
 */
public interface PlayerCallback {
    void playerStarted();

    void playerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs);

    void playerStopped(int perf);

    void playerException(Throwable t);

    void playerMetadata(String key, String value);

    void playerAudioTrackCreated(AudioTrack audioTrack);
}
