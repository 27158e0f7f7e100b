package com.bridania.master.social.news.twitter;

import android.view.View;

import app.twitter.Tweet;
import com.bridania.master.social.base.SocialItemHolder;

/**
 * Same shape as the open handler but reports a reply; the tweet and row holder are set once when
 * the listener is built.
 */
class MediaReplyListener implements View.OnClickListener {

    final TwitterFeedAdapter adapter;
    final Tweet item;
    final SocialItemHolder tweet;

    MediaReplyListener(final TwitterFeedAdapter adapter, final Tweet item, final SocialItemHolder tweet) {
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
