/*
 * Receives the tweet a user chose to open, reply to or retweet.
 */
package com.bridania.master.social.news.twitter;

import app.twitter.Tweet;

public interface TwitterMediaCallback {
    void onOpen(Tweet status);

    void onReply(Tweet status);

    void onRetweet(Tweet status);

}
