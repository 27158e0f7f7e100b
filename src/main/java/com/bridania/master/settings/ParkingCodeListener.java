package com.bridania.master.settings;

import android.content.DialogInterface;
import android.widget.EditText;

import com.bridania.master.device.MapPreferences;

/**
 * Positive button of the vendor-map code dialog: the right code unlocks the overlay for good and
 * turns it on; a wrong one leaves it off.
 */
class ParkingCodeListener implements DialogInterface.OnClickListener {

    final SettingsFragment fragment;
    final EditText input;
    final String pin;
    final MapPreferences mapPrefs;

    ParkingCodeListener(SettingsFragment fragment, EditText input, String pin, MapPreferences mapPrefs) {
        this.fragment = fragment;
        this.input = input;
        this.pin = pin;
        this.mapPrefs = mapPrefs;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (pin.equals(input.getText().toString())) {
            mapPrefs.setFirstRun(false);
            mapPrefs.toggleOverlay();
        }
        fragment.refreshToggles();
    }
}
