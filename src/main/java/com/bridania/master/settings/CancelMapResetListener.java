/*
 * Negative-button handler for the reset-map-data dialog: clicking it only closes the dialog and
 * leaves map data untouched.
 */
package com.bridania.master.settings;

import android.content.DialogInterface;

class CancelMapResetListener implements DialogInterface.OnClickListener {

    final SettingsFragment fragment;

    CancelMapResetListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }

}
