/*
 * Receives the user's own shared location, stores it on the fragment, hands it to the
 * LocationMapOverlay and reloads the map; when no location is available, the map reloads without
 * it.
 */
package com.bridania.master.map.pro.location;

import com.bridania.master.sharing.LocationShare;
import com.bridania.master.sharing.LocationShareListener;

class LocationShareCallback implements LocationShareListener {

    final LocationAccountCallback callback;

    LocationShareCallback(LocationAccountCallback accountCallback) {
        callback = accountCallback;
    }

    @Override
    public void onLocationLoaded(
            LocationShare locationShare) {
        // Set before reloadMap so the reload includes the own-location pin.
        callback.fragment.locationShare = locationShare;
        ((LocationMapOverlay)callback.fragment.getSavedPinStore()).setMyLocation(callback.fragment.locationShare);
        callback.fragment.reloadMap();
    }

    @Override
    public void onLocationUnavailable() {
        callback.fragment.reloadMap();
    }

}
