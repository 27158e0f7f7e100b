package com.bridania.master.social.news.twitter;

import android.view.View;

import app.twitter.Tweet;
import com.bridania.master.social.base.SocialItemHolder;

/**
 * Same shape as the retweet handler but reports an open; the tweet and row holder are set once when
 * the listener is built.
 */
class MediaOpenListener implements View.OnClickListener {

    final TwitterFeedAdapter adapter;
    final Tweet item;
    final SocialItemHolder tweet;

    MediaOpenListener(final TwitterFeedAdapter adapter, final Tweet item, final SocialItemHolder tweet) {
        this.adapter = adapter;
        this.item = item;
        this.tweet = tweet;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onOpen(this.item);
        this.adapter.flip(this.tweet);
    }
}
