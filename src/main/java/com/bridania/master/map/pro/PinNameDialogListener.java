/*
 * Dialog button handler that adds a custom pin at the given position to the fragment's map. The
 * pin is named from the input, or from a default string resource when the input is empty, and the
 * all-pins group is then made visible.
 */
package com.bridania.master.map.pro;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.bridania.master.ResourceIds2;
import com.bridania.master.map.pro.clustering.MapPinManager;
import com.google.android.gms.maps.model.LatLng;

class PinNameDialogListener implements DialogInterface.OnClickListener {
    final ProRootMapFragment fragment;
    final EditText input;
    final MapPinManager pinManager;
    final LatLng position;

    PinNameDialogListener(ProRootMapFragment fragment, EditText input, MapPinManager pinManager, LatLng position) {
        this.fragment = fragment;
        this.input = input;
        this.pinManager = pinManager;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String pinName = input.getText().toString();

        // TextUtils.isEmpty only catches a zero-length name, so a name made only of spaces is
        // still used as typed.
        if (!TextUtils.isEmpty(pinName)) {
            pinManager.addCustomPin(pinName, position, fragment.googleMap);
        } else {
            pinManager.addCustomPin(fragment.getString(ResourceIds2.map_user_pin), position, fragment.googleMap);
        }

        // If all pins were hidden, the group is switched on and the all-pins row is rebound so
        // that its color and text match the new state.
        if (!pinManager.isGroupVisible(MapPinManager.allPinsKey)) {
            pinManager.setGroupVisible(MapPinManager.allPinsKey, true);
            fragment.bindAllPinsRow();
        }

        dialog.cancel();
    }
}
