/*
 * On each timer tick, reports event code 1 to the listeners of the player, reached through the
 * PreparedListener that scheduled this task.
 */
package com.bridania.master.radio;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
    final PreparedListener preparedListener;

    ProgressTask(PreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public void run() {
        RadioPlayer.dispatchToListeners(preparedListener.player, 1, false);
    }
}
