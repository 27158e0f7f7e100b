package com.bridania.master.social;

import android.content.DialogInterface;

import com.bridania.master.social.NewPostActivity.NewPostFragment;

/**
 * A dialog button handler that switches Facebook posting off on the new-post fragment and redraws
 * its toggle buttons. It does not change any text.
 */
class PostTextResetListener implements DialogInterface.OnClickListener {
    final NewPostFragment fragment;

    PostTextResetListener(final NewPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.fragment.facebookEnabled = false;
        this.fragment.updateToggleButtons();
    }
}
