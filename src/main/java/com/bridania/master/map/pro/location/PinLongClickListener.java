/*
 * Moves the map camera, without animation, to a group's first pin when its caddy row is
 * long-pressed; the row's tag holds the group name set in bindCategoryView, and returning true
 * consumes the press.
 */
package com.bridania.master.map.pro.location;

import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;

class PinLongClickListener implements View.OnLongClickListener {
    final ProLocationMapFragment fragment;

    PinLongClickListener(ProLocationMapFragment locationMapFragment) {
        fragment = locationMapFragment;

    }

    @Override
    public boolean onLongClick(View view) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(((LocationMapOverlay)fragment.getSavedPinStore()).getPosition((String)view.getTag()));
        fragment.getGoogleMap().moveCamera(cameraUpdate);
        return true;
    }
}
