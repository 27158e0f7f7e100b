/*
 * Callback for a Facebook profile fetch that redraws the settings fragment's toggles on success
 * and only logs the failure message.
 */
package com.bridania.master.settings;

import android.util.Log;

import com.bridania.master.facebook.AccountCallback;
import com.bridania.master.facebook.FacebookAccount;

/**
 * Refreshes the settings toggles once the Facebook profile of the session has arrived.
 */
class FacebookProfileCallback implements AccountCallback {

    final SettingsFragment fragment;

    FacebookProfileCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccountReceived(FacebookAccount account) {
        // The fetch can end after the fragment has been detached, and the refresh is then skipped.
        if (fragment.isAdded()) {
            fragment.refreshToggles();
        }
    }

    @Override
    public void onError(Exception exception) {
        Log.d(SettingsFragment.class.getSimpleName(), "Facebook profile not fetched: " + exception.getMessage());
    }
}
