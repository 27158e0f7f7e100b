/*
 * Positive-button handler of the Twitter unlink dialog. It clears the stored Twitter tokens, then
 * has the fragment relabel its Twitter button so it reads log in again.
 */
package com.bridania.master.settings;

import android.content.DialogInterface;

import com.bridania.master.device.PreferenceProvider;

class TwitterLogoutListener implements DialogInterface.OnClickListener {

    final SettingsFragment fragment;

    TwitterLogoutListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceProvider.getFeaturePrefs().clearTwitterTokens();
        fragment.updateTwitterButtonText();
    }
}
