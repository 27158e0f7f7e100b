/*
 * Dialog button handler for the 'yes' choice in the retweet login prompt: it closes the dialog and
 * opens the settings screen's Twitter login, started from the owning fragment.
 */
package com.bridania.master.social.news.twitter;

import android.content.DialogInterface;

import com.bridania.master.settings.SettingsActivity;

class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final TwitterFeedFragment fragment;

    OpenSettingsClickListener(TwitterFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        fragment.startActivity(SettingsActivity.createTwitterLoginIntent(fragment.getActivity()));
    }
}
