/*
 * Click handler that deletes one saved pin, given by its marker and item, through the pin manager
 * and then cancels the dialog it was built with.
 */
package com.bridania.master.map.pro;

import android.app.Dialog;
import android.view.View;

import com.bridania.master.map.pro.clustering.MapItem;
import com.bridania.master.map.pro.clustering.MapPinManager;

class PinConfirmListener implements View.OnClickListener {
    final ProRootMapFragment fragment;
    final MapPinManager pinManager;
    final com.google.android.gms.maps.model.Marker marker;
    final MapItem item;
    final Dialog dialog;

    PinConfirmListener(ProRootMapFragment fragment, MapPinManager pinManager, com.google.android.gms.maps.model.Marker marker, MapItem item, Dialog dialog) {
        this.fragment = fragment;
        this.pinManager = pinManager;
        this.marker = marker;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The pin is removed before the dialog closes, so a failure here leaves the dialog open.
        pinManager.removeSavedPin(marker, item);
        // cancel rather than dismiss, so any cancel listener on the dialog also runs before it
        // closes.
        dialog.cancel();
    }
}
