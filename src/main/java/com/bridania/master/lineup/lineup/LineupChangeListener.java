/*
 * Reacts to any check change by posting a LineupRefreshRunnable, which reloads the fragment's
 * lineup. The position and checked state are not used.
 */
package com.bridania.master.lineup.lineup;

import android.os.Handler;
import android.os.Looper;

import com.bridania.master.adapter.OnItemCheckedListener;

class LineupChangeListener implements OnItemCheckedListener {
    final LineupFragment fragment;

    LineupChangeListener(LineupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(int position, boolean checked) {
        // Posting runs the reload on the main thread once the current callback has returned.
        new Handler(Looper.getMainLooper()).post(new LineupRefreshRunnable(this));
    }
}
