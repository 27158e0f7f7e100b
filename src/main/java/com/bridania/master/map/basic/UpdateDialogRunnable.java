/*
 * Posted to the UI thread with the version check result; when a newer map exists it shows a dialog
 * asking to update. The update button hands control to UpdateDialogClickListener, which reaches
 * the fragment through this runnable's owner. Cancel only closes the dialog, and a false result
 * shows nothing.
 */
package com.bridania.master.map.basic;

import android.app.AlertDialog;

import com.bridania.master.ResourceIds2;

class UpdateDialogRunnable implements Runnable {
    final UpdateResultListener owner;
    final boolean show;

    UpdateDialogRunnable(UpdateResultListener owner, boolean show) {
        this.owner = owner;
        this.show = show;
    }

    @Override
    public void run() {
        if (this.show) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.fragment.getActivity());
            builder.setTitle(owner.fragment.getString(ResourceIds2.map_update_title));
            builder.setMessage(owner.fragment.getString(ResourceIds2.map_update_message));
            builder.setPositiveButton(owner.fragment.getString(ResourceIds2.settings_update_btn_txt), new UpdateDialogClickListener(this));
            builder.setNegativeButton(owner.fragment.getString(ResourceIds2.general_cancel), null);
            builder.show();
        }

    }
}
