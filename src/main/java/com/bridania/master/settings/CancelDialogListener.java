/*
 * Negative-button handler for the reset-user-data dialog: clicking it does nothing, so the dialog
 * just closes and no data is touched.
 */
package com.bridania.master.settings;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final SettingsFragment fragment;

    CancelDialogListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }

}
