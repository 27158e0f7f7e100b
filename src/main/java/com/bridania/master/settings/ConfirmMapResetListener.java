/*
 * Positive-button handler for the reset-map-data dialog. It calls the fragment's
 * openMapConfiguration, which resets map updates through MapConfiguration.resetUpdates.
 */
package com.bridania.master.settings;

import android.content.DialogInterface;

class ConfirmMapResetListener implements DialogInterface.OnClickListener {

    final SettingsFragment fragment;

    ConfirmMapResetListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.openMapConfiguration();
    }

}
