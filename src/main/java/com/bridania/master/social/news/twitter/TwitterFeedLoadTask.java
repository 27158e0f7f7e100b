/*
 * Loads tweets for a TwitterFeedFragment off the main thread and shows them. The worker calls the
 * fragment's fetchTweets with the client and the force flag. On the main thread a null result
 * falls back to the web view, while a list is bound through a new TwitterFeedAdapter and the
 * progress and refresh spinners are stopped. A cancel from the fragment's pause stops the spinners
 * instead.
 */
package com.bridania.master.social.news.twitter;

import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import app.twitter.Tweet;
import app.twitter.TwitterClient;

import com.bridania.master.social.base.FeedState;

import java.util.List;

class TwitterFeedLoadTask extends AsyncTask {
    final TwitterFeedFragment fragment;
    private TwitterClient client;
    private ListView listView;
    private boolean forceRefresh;
    private SwipeRefreshLayout refreshLayout;

    public TwitterFeedLoadTask(TwitterFeedFragment fragment, TwitterClient twitterClient, ListView listView, boolean forceFetch, SwipeRefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.client = twitterClient;
        this.listView = listView;
        this.forceRefresh = forceFetch;
        this.refreshLayout = refreshLayout;
    }

    @Override
    protected Object doInBackground(Object[] tweets) {
        // Task params are not used; the client and flag come from the constructor.
        return fetchInBackground(tweets);
    }

    @Override
    protected void onPostExecute(Object result) {
        showTweets((List<Tweet>)result);
    }

    protected List<Tweet> fetchInBackground(Object[] crap) {
        return fragment.fetchTweets(client, forceRefresh);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        // Skips the UI reset if the fragment is no longer attached.
        if (fragment.getActivity() != null) {
            fragment.setProgressVisible(false);


            if (refreshLayout!=null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    protected void showTweets(List<Tweet> social) {
        super.onPostExecute(social);

        // A null list means fetching failed, so the fragment switches to the web view.
        if (social == null) {
            // fall back to webview
            fragment.setState(FeedState.WEBVIEW);
        } else {
            // The fragment is passed as the media callback for the row buttons.
            listView.setAdapter(new TwitterFeedAdapter(social, fragment));
            fragment.setProgressVisible(false);
            if (refreshLayout!=null) {
                refreshLayout.setRefreshing(false);
            }
        }

    }
}
