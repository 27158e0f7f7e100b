/*
 * Long-press handler for a row's buttons that flips the row through the adapter and returns true,
 * so the press is consumed and no click follows.
 */
package com.bridania.master.social.news.twitter;

import android.view.View;

import com.bridania.master.social.base.SocialItemHolder;

class TwitterLongClickListener implements View.OnLongClickListener {
    final TwitterFeedAdapter adapter;
    final SocialItemHolder holder;

    TwitterLongClickListener(TwitterFeedAdapter adapter, SocialItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.flip(holder);
        return true;
    }
}
