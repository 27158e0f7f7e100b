/*
 * Serves as the update dialog's confirm handler and ignores which button was pressed. It shows the
 * progress view on the UI thread, then starts a MapUpdateTask for the fragment's configuration,
 * with a DownloadProgressListener reporting back.
 */
package com.bridania.master.map.pro;

import android.content.DialogInterface;

import com.bridania.master.map.update.MapUpdateTask;
import com.bridania.master.util.AppUtils;

class UpdateDialogListener implements DialogInterface.OnClickListener {
    final UpdatePromptListener owner;

    UpdateDialogListener(UpdatePromptListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.fragment.getActivity().runOnUiThread(new ShowProgressRunnable(this));
        AppUtils.executeTask(new MapUpdateTask(new DownloadProgressListener(this), owner.fragment.getMapConfiguration()), new Object[0]);
    }

}
