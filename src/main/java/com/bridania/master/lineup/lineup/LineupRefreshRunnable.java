/*
 * On the main looper, asks ModelCore to reload the lineup under the fragment's state key, with the
 * fragment as the store.
 */
package com.bridania.master.lineup.lineup;

import com.bridania.master.modelcore.ModelCore;

class LineupRefreshRunnable implements Runnable {
    final LineupChangeListener listener;

    LineupRefreshRunnable(LineupChangeListener lineupChangeListener) {
        this.listener = lineupChangeListener;
    }

    @Override
    public void run() {
        ModelCore.getInstance().loadAsync(this.listener.fragment.getStateKey(), this.listener.fragment);
    }
}
