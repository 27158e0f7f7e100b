/*
 * Receives the version check result and, if the fragment is still attached, posts it to the UI
 * thread as an UpdateDialogRunnable.
 */
package com.bridania.master.map.basic;

import com.bridania.master.map.update.MapUpdateListener;

class UpdateResultListener implements MapUpdateListener {
    final BasicMapFragment fragment;

    UpdateResultListener(BasicMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateResult(boolean result) {
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new UpdateDialogRunnable(this, result));
        }

    }
}
