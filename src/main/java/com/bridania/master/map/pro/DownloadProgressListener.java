/*
 * Relays map update task callbacks to the owning fragment by running them on its activity's UI
 * thread. Progress values go to ProgressUpdateRunnable and completion goes to MapCenterRunnable.
 */
package com.bridania.master.map.pro;

import com.bridania.master.map.update.MapTaskListener;

class DownloadProgressListener implements MapTaskListener {

    final UpdateDialogListener parent;

    DownloadProgressListener(UpdateDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFinished(boolean successful) {
        // The successful flag is not passed on, and nothing runs once the fragment is
        // detached.
        if (parent.owner.fragment.getActivity() != null) {
            parent.owner.fragment.getActivity().runOnUiThread(new MapCenterRunnable(this));
        }
    }

    @Override
    public void onProgress(int progress) {
        // Progress updates are dropped while the fragment has no activity.
        if (parent.owner.fragment.getActivity() != null) {
            parent.owner.fragment.getActivity().runOnUiThread(new ProgressUpdateRunnable(this, progress));
        }
    }

}
