/*
 * A dialog button handler that turns Twitter posting off on the new-post fragment, then redraws
 * its toggle buttons so they show the change.
 */
package com.bridania.master.social;

import android.content.DialogInterface;

import com.bridania.master.social.NewPostActivity.NewPostFragment;

class PostDisableListener implements DialogInterface.OnClickListener {
    final NewPostFragment fragment;

    PostDisableListener(final NewPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.fragment.twitterEnabled = false;
        this.fragment.updateToggleButtons();
    }
}
