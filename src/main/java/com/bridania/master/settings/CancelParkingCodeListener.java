package com.bridania.master.settings;

import android.content.DialogInterface;

/**
 * Negative button of the vendor-map code dialog; the toggle shows the overlay still off.
 */
class CancelParkingCodeListener implements DialogInterface.OnClickListener {

    final SettingsFragment fragment;

    CancelParkingCodeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.refreshToggles();
    }
}
