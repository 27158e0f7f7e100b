/*
 * Handles the "no" button of the Twitter login prompt by switching Twitter posting back off and
 * redrawing both toggle buttons.
 */
package com.bridania.master.scavenger;

import android.content.DialogInterface;

class TwitterCancelListener implements DialogInterface.OnClickListener {
    final ScavengerDialogFragment owner;

    TwitterCancelListener(ScavengerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.twitterEnabled = false;
        owner.updateToggleStates();
    }
}
