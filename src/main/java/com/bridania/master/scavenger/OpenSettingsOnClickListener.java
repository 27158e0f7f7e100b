/*
 * Handles the "yes" button of the Facebook login prompt by opening the app's settings screen. It
 * does nothing if the fragment is no longer attached to an activity.
 */
package com.bridania.master.scavenger;

import android.content.DialogInterface;

import com.bridania.master.settings.SettingsActivity;

class OpenSettingsOnClickListener implements DialogInterface.OnClickListener {
    final ScavengerDialogFragment owner;

    OpenSettingsOnClickListener(ScavengerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.getActivity() != null) {
            owner.startActivity(SettingsActivity.createIntent(owner.getActivity()));
        }
    }
}
