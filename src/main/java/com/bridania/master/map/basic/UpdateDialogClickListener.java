/*
 * Handles the dialog's update button: it starts the image download and shows the progress panel,
 * which BasicMapUrlListener hides again once a URL arrives, then closes the dialog.
 */
package com.bridania.master.map.basic;

import android.content.DialogInterface;
import android.view.View;

class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    final UpdateDialogRunnable runnable;

    UpdateDialogClickListener(UpdateDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.runnable.owner.fragment.startMapUpdate();
        this.runnable.owner.fragment.progressRoot.setVisibility(View.VISIBLE);
        dialog.dismiss();
    }
}
