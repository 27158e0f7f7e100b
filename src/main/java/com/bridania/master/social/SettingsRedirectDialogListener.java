/*
 * A dialog button handler that opens the settings screen from the new-post fragment.
 */
package com.bridania.master.social;

import android.content.DialogInterface;

import com.bridania.master.settings.SettingsActivity;
import com.bridania.master.social.NewPostActivity.NewPostFragment;

class SettingsRedirectDialogListener implements DialogInterface.OnClickListener {
    final NewPostFragment fragment;

    SettingsRedirectDialogListener(final NewPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // getActivity returns null once the fragment is detached, and then nothing is started,
        // since the intent needs an activity to build from.
        if (this.fragment.getActivity() != null) {
            this.fragment.startActivity(SettingsActivity.createIntent(this.fragment.getActivity()));
        }
    }
}
