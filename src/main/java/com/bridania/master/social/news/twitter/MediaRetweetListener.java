package com.bridania.master.social.news.twitter;

import android.view.View;

import app.twitter.Tweet;
import com.bridania.master.social.base.SocialItemHolder;

/**
 * Click handler fixed to one tweet row: passes that tweet to the adapter's listener as a retweet
 * request, then calls flip on the row.
 */
class MediaRetweetListener implements View.OnClickListener {

    final TwitterFeedAdapter adapter;
    final Tweet item;
    final SocialItemHolder tweet;

    MediaRetweetListener(final TwitterFeedAdapter adapter, final Tweet item, final SocialItemHolder tweet) {
        this.adapter = adapter;
        this.item = item;
        this.tweet = tweet;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onRetweet(this.item);
        this.adapter.flip(this.tweet);
    }
}
