/*
 * Retweets one tweet off the main thread through the fragment's Twitter client, then shows a short
 * toast with the success or failure text. The worker returns the finished resource string, so the
 * main thread only displays it.
 */
package com.bridania.master.social.news.twitter;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import app.twitter.Tweet;
import app.twitter.TwitterException;

import com.bridania.master.ResourceIds2;

class RetweetTask extends AsyncTask {
    final TwitterFeedFragment fragment;

    RetweetTask(TwitterFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] tweets) {
        return retweetInBackground((Tweet[]) tweets);
    }

    @Override
    protected void onPostExecute(Object result) {
        showRetweetResult((String)result);
    }

    protected String retweetInBackground(Tweet... tweets) {
        // Only the first tweet passed is retweeted.
        Tweet tweet = tweets[0];

        try {
            fragment.twitterClient.retweet(tweet);
        } catch (TwitterException e) {
            String message = String.format("Retweet Error: %s", e.getMessage());
            Log.e(TwitterFeedFragment.TAG, message);
            // Failures are logged with the error message, and the user sees only the generic
            // failure text.
            return fragment.getString(ResourceIds2.media_retweet_failure);
        }

        return fragment.getString(ResourceIds2.media_retweet_success);
    }

    protected void showRetweetResult(String result) {
        super.onPostExecute(result);

        // No toast is shown if the fragment has been detached by the time the task finishes.
        if(fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), result, Toast.LENGTH_SHORT).show();
        }
    }
}
