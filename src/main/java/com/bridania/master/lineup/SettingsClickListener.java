/*
 * Dialog button handler that opens the settings screen from the lineup activity; LineupTabActivity
 * uses it for the positive button of its sync login prompt.
 */
package com.bridania.master.lineup;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridania.master.settings.SettingsActivity;

class SettingsClickListener implements DialogInterface.OnClickListener {

    final LineupTabActivity activity;

    SettingsClickListener(LineupTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        Intent i = SettingsActivity.createIntent(activity);
        activity.startActivity(i);
    }
}
