/*
 * Connects the Facebook profile fetch to the location lookup. A received account's id goes to
 * LocationSharing.fetchMyLocation with a LocationShareCallback wrapping this object, and a failed
 * fetch is logged and the map reloaded without the user's own location.
 */
package com.bridania.master.map.pro.location;

import android.util.Log;

import com.bridania.master.facebook.AccountCallback;
import com.bridania.master.facebook.FacebookAccount;
import com.bridania.master.sharing.LocationSharing;

class LocationAccountCallback implements AccountCallback {

    /**
     * Read by LocationShareCallback through this object to reach the fragment.
     */
    final ProLocationMapFragment fragment;

    LocationAccountCallback(ProLocationMapFragment locationMapFragment) {
        fragment = locationMapFragment;

    }

    @Override
    public void onError(Exception ex) {
        Log.d(ProLocationMapFragment.TAG, "Failed to retrieve account for myLocation:" + ex.getMessage());
        fragment.reloadMap();
    }

    @Override
    public void onAccountReceived(FacebookAccount account) {
        LocationSharing.fetchMyLocation(account.id, new LocationShareCallback(this));
    }
}
