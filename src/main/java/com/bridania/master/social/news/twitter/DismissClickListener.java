/*
 * Dialog button handler that only closes the dialog; it is the 'no' choice in the retweet login
 * prompt.
 */
package com.bridania.master.social.news.twitter;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final TwitterFeedFragment fragment;

    DismissClickListener(TwitterFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
