/*
 * Starts the media player once it is prepared and replaces any earlier static progress timer with
 * a new one. It then reports event code 0 to the player's listeners.
 */
package com.bridania.master.radio;

import android.media.MediaPlayer;

import java.util.Timer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final RadioPlayer player;

    PreparedListener(RadioPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        player.mediaPlayer.start();
        //set up position timer
        if (RadioPlayer.timer != null) {
            RadioPlayer.timer.cancel();
            RadioPlayer.timer.purge();
            RadioPlayer.timer = null;
        }
        if (RadioPlayer.timerTask != null) {
            RadioPlayer.timerTask.cancel();
        }
        RadioPlayer.timerTask = new ProgressTask(this);
        RadioPlayer.timer = new Timer();
        // The first tick comes 1000 ms after scheduling, then one every 1000 ms. ProgressTask
        // reaches the player through this listener.
        RadioPlayer.timer.schedule(RadioPlayer.timerTask, 1000, 1000);
        RadioPlayer.dispatchToListeners(player, 0, false);
    }
}
