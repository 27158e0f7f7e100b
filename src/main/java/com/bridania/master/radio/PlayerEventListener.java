/*
 * Receives decoder callbacks for the stream: logs start and stop, cancels the notification on
 * stop, and stops streaming on a decoder exception. When no radio info URL is set, it also turns
 * StreamTitle metadata into song changes and history entries.
 */
package com.bridania.master.radio;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.Log;

import com.bridania.master.device.PreferenceProvider;
import com.spoledge.aacdecoder.PlayerCallback;

class PlayerEventListener implements PlayerCallback {
    final RadioPlayer player;
    final SongChangeListener songListener;

    PlayerEventListener(RadioPlayer player, SongChangeListener songListener) {
        this.player = player;
        this.songListener = songListener;
    }

    @Override
    public void playerStopped(int perf) {
        Log.d(RadioPlayer.TAG, "PlayerCallback.playerStopped(" + perf + ")");

        player.cancelNotification();
    }

    @Override
    public void playerStarted() {
        Log.d(RadioPlayer.TAG, "PlayerCallback.playerStarted()");
    }

    @Override
    public void playerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs,
                                    int audioBufferCapacityMs) {
        // Called once every audio write
    }

    @Override
    public void playerException(Throwable t) {
        Log.d(RadioPlayer.TAG, "PlayerCallback.playerException()", t);

        // An exception during decoding ends the stream instead of leaving the player half running.
        player.stopStreaming();
    }

    @Override
    public void playerMetadata(String key, String value) {
        if (null != key && key.equals("StreamTitle")) {
            String songInfoUrl = PreferenceProvider.getSessionPrefs().getRadioInfoUrl();

            //metadata supplied instead of Radio Service
            if (TextUtils.isEmpty(songInfoUrl)) {
                // The raw StreamTitle value becomes the player's default title and is passed on
                // with no artist or album.
                player.defaultTitle = value;

                songListener.onSongChanged(value, null, null);

                // add unknown song (by title only) to history list if it's not the current song
                if (player.getSongHistory().isEmpty() || !player.getSongHistory().get(0).title.equals(value)) {
                    // Example: if the history's first entry is "Song A", a new StreamTitle "Song
                    // A" records nothing, while "Song B" is recorded. An empty history always
                    // records.
                    RadioPlayer.recordSong(player, new SongInfo(value, null, null));
                }
            }
        }
        //reset
        player.metadataTitle = "";
        // These resets run after every metadata callback, whatever the key, so the title and
        // artist fields are cleared each time.
        player.metadataArtist = "";
    }

    @Override
    public void playerAudioTrackCreated(AudioTrack audioTrack) {
    }
}
