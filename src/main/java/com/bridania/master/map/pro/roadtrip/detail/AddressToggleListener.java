/*
 * Locks or unlocks the four street-address fields of the add-stop fragment when a toggle changes.
 * Checked disables street, city, state and zip; unchecked enables them again, so the fields always
 * mirror the toggle's state.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.widget.CompoundButton;

class AddressToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ProRoadtripPinAddStopFragment fragment;

    AddressToggleListener(ProRoadtripPinAddStopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            fragment.streetAddressField.setEnabled(false);
            fragment.cityField.setEnabled(false);
            fragment.stateField.setEnabled(false);
            fragment.zipField.setEnabled(false);
        } else {
            fragment.streetAddressField.setEnabled(true);
            fragment.cityField.setEnabled(true);
            fragment.stateField.setEnabled(true);
            fragment.zipField.setEnabled(true);
        }
    }
}
