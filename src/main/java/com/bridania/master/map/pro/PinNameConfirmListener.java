/*
 * Click handler that renames a saved pin by copying the edited text into the item's snippet and
 * asking the pin manager to update the stored pin for that marker. It then cancels the dialog.
 */
package com.bridania.master.map.pro;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.bridania.master.map.pro.clustering.MapItem;
import com.bridania.master.map.pro.clustering.MapPinManager;

class PinNameConfirmListener implements View.OnClickListener {
    final ProRootMapFragment fragment;
    final EditText input;
    final MapItem item;
    final MapPinManager pinManager;
    final com.google.android.gms.maps.model.Marker marker;
    final Dialog dialog;

    PinNameConfirmListener(ProRootMapFragment fragment, EditText input, MapItem item, MapPinManager pinManager, com.google.android.gms.maps.model.Marker marker, Dialog dialog) {
        this.fragment = fragment;
        this.input = input;
        this.item = item;
        this.pinManager = pinManager;
        this.marker = marker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String pinName = input.getText().toString();
        // An empty field is stored as an empty snippet; unlike adding a pin, no default name is
        // put in its place.
        item.snippet = pinName;
        pinManager.updateSavedPin(marker, item);
        dialog.cancel();
    }
}
