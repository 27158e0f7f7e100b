/*
 * Handles the "no" button of the Facebook login prompt by switching Facebook posting back off and
 * redrawing both toggle buttons.
 */
package com.bridania.master.scavenger;

import android.content.DialogInterface;

class FacebookCancelListener implements DialogInterface.OnClickListener {
    final ScavengerDialogFragment owner;

    FacebookCancelListener(ScavengerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.facebookEnabled = false;
        owner.updateToggleStates();
    }
}
