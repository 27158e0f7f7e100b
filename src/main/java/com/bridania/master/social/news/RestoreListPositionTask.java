package com.bridania.master.social.news;

import android.util.Log;

import com.bridania.master.device.PreferenceProvider;

/**
 * Scrolls the official news list to the position saved under the fragment's list key and places
 * that row at the very top. It is meant to run posted to a Handler. If the list view is not
 * available, the IllegalStateException is logged and the scroll is skipped.
 */
class RestoreListPositionTask implements Runnable {

    final OfficialNewsFragment fragment;

    RestoreListPositionTask(OfficialNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int position = PreferenceProvider.getSessionPrefs().getIndexedInt(fragment.getListKey());
        try {
            fragment.getListView().setSelectionFromTop(position, 0);
            Log.d(OfficialNewsFragment.LOG_TAG, "Restoring list view with position = " + position);
        } catch(IllegalStateException e) {
            Log.e(OfficialNewsFragment.LOG_TAG, "Unable to restore list position.");
        }
    }
}
