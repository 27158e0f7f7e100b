package com.bridania.master.lineup.lineup;

import com.bridania.master.modelcore.ModelCore;

/**
 * On the main looper, asks ModelCore to reload the sorted lineup under the fragment's state key,
 * with the fragment as the store.
 */
class SortedRefreshRunnable implements Runnable {
    final SortedLineupFragment fragment;

    SortedRefreshRunnable(SortedLineupFragment sortedLineupFragment) {
        this.fragment = sortedLineupFragment;
    }

    @Override
    public void run() {
        ModelCore.getInstance().loadAsync(this.fragment.getStateKey(), this.fragment);
    }
}
