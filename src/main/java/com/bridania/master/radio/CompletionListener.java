/*
 * When the media player finishes, this resets it, tears down the static progress timer that
 * PreparedListener set up, and reports event code 2 to the player's listeners.
 */
package com.bridania.master.radio;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final RadioPlayer player;

    CompletionListener(RadioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        player.mediaPlayer.stop();
        player.mediaPlayer.reset();
        // Nulling the static timer lets the next onPrepared create a fresh one.
        if (RadioPlayer.timer != null) {
            RadioPlayer.timer.cancel();
            RadioPlayer.timer.purge();
            RadioPlayer.timer = null;
        }
        if (RadioPlayer.timerTask != null) {
            RadioPlayer.timerTask.cancel();
        }
        RadioPlayer.dispatchToListeners(player, 2, true);
    }
}
