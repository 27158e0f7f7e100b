package com.bridania.master.lineup.lineup;

import android.util.Log;

import com.bridania.master.device.PreferenceProvider;

/**
 * Scrolls the fragment's list to the row index saved in session preferences under its state key,
 * placing that row at the top.
 */
class ListPositionRestorer implements Runnable {
    final LineupFragment fragment;

    ListPositionRestorer(LineupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int listPosition = PreferenceProvider.getSessionPrefs().getIndexedInt(this.fragment.getStateKey());
        try {
            this.fragment.getListView().setSelectionFromTop(listPosition, 0);
            Log.d(LineupFragment.logTag, "Restoring list view with position = " + listPosition);
        } catch (IllegalStateException e) {
            Log.e(LineupFragment.logTag, "Unable to restore list position.");
        }
    }
}
