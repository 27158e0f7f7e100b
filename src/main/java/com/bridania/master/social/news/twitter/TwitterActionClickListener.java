/*
 * Reply button handler: passes its tweet to the adapter's media callback to start a reply, then
 * flips the row's view through the adapter.
 */
package com.bridania.master.social.news.twitter;

import android.view.View;

import app.twitter.Tweet;

import com.bridania.master.social.base.SocialItemHolder;

class TwitterActionClickListener implements View.OnClickListener {
    final TwitterFeedAdapter adapter;
    final Tweet tweet;
    final SocialItemHolder holder;

    TwitterActionClickListener(TwitterFeedAdapter adapter, Tweet tweet, SocialItemHolder holder) {
        this.adapter = adapter;
        this.tweet = tweet;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onReply(tweet);
        adapter.flip(holder);
    }
}
