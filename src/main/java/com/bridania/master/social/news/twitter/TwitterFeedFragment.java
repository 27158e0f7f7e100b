/*
 * Base screen for Twitter feeds; subclasses supply the tweet source, the embedded timeline HTML
 * and a mobile page URL. On resume it picks the list, landing or web-view state from a stored
 * Twitter session and the connected preference. When the list is ready it runs a
 * TwitterFeedLoadTask that calls fetchTweets in the background, and it cancels that task on pause.
 * It also acts as the adapter's media callback, turning open and reply into share intents and
 * retweet into a background task, or a login prompt when no tokens are stored.
 */
package com.bridania.master.social.news.twitter;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ListView;

import app.twitter.Tweet;
import app.twitter.TwitterClient;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.social.SocialShare;
import com.bridania.master.social.TwitterLoginActivity;
import com.bridania.master.social.base.FeedState;
import com.bridania.master.social.base.SocialFeedFragment;
import com.bridania.master.util.AppUtils;

import java.util.List;

public abstract class TwitterFeedFragment extends SocialFeedFragment implements TwitterMediaCallback {

    protected abstract String getTimelineHtml();

    protected abstract String getMobilePageUrl();

    static final String TAG = TwitterFeedFragment.class.getSimpleName();

    /**
     * Loaded from preferences on the first resume; shared with RetweetTask and passed to each feed
     * task.
     */
    TwitterClient twitterClient;
    /**
     * Latest feed task, kept so it can be cancelled on pause.
     */
    private TwitterFeedLoadTask feedTask;

    @Override
    public void onResume() {
        super.onResume();

        // Reads the stored session only while none is held.
        if (twitterClient == null) {
            twitterClient = PreferenceProvider.getMainPrefs().getTwitterSession();
        }

        if (twitterClient != null) {
            setState(FeedState.LISTVIEW);
            PreferenceProvider.getMainPrefs().setTwitterConnected(true);
        } else {
            // Without a client, the landing screen is shown until the user connects or skips;
            // after that the web view is the fallback.
            if (!PreferenceProvider.getMainPrefs().isTwitterConnected()) {
                setState(FeedState.LANDING);
            } else {
                setState(FeedState.WEBVIEW);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (feedTask != null) {
            // Cancels an unfinished load so its result is not bound after pause; the task's
            // onCancelled then stops the progress indicators.
            if (feedTask.getStatus() != AsyncTask.Status.FINISHED) {
                feedTask.cancel(true);
            }
        }
    }

    @Override
    protected void onListViewReady(ListView listView, boolean forceFetch, SwipeRefreshLayout refreshLayout) {
        // A new task is made each time, since an AsyncTask can run only once.
        feedTask = new TwitterFeedLoadTask(this, twitterClient, listView, forceFetch, refreshLayout);
        AppUtils.executeTask(feedTask);
    }

    @Override
    protected int getConnectLayoutId() {
        return Layout.twitter_connect_layout;
    }

    @Override
    protected CharSequence getConnectMessage() {
        return getString(ResourceIds2.twitter_connect_text, PreferenceProvider.getMainPrefs().getFestivalName());
    }

    @Override
    protected void onSkip() {
        super.onSkip();

        PreferenceProvider.getMainPrefs().setTwitterConnected(true);
    }

    @Override
    protected void onConnectClicked() {
        startActivity(new Intent(getActivity(), TwitterLoginActivity.class));
    }

    @Override
    protected void onWebViewReady(WebView webView) {
        //show only twitter feed
        String customizedData = getTimelineHtml();
        // A null from getTimelineHtml means the template could not be built, so the plain mobile
        // page is loaded.
        if (customizedData == null) {
            Log.e(TAG, "Unable to load Twitter timeline. Falling back to mobile user page.");
            webView.loadUrl(getMobilePageUrl());
        } else {
            // The mobile site base URL lets relative URLs in the template resolve against that
            // site.
            webView.loadDataWithBaseURL("http://mobile.twitter.com", customizedData, "text/html", "UTF-8", null);

        }
    }

    @Override
    public void onOpen(Tweet tweet) {
        SocialShare.shareTweetStatus(this, tweet.getUser().getScreenName(), tweet.getId());
    }

    @Override
    public void onReply(Tweet tweet) {
        // Prefills the reply with '@name ' and a trailing space, e.g. '@festival '.
        SocialShare.shareTextOnTwitter(this, "@"+tweet.getUser().getScreenName() + " ");
    }

    @Override
    public void onRetweet(Tweet tweet) {
        // Retweeting needs stored tokens; without them the user is asked whether to log in.
        if (PreferenceProvider.getFeaturePrefs().hasTwitterTokens()) {
            AppUtils.executeTask(new RetweetTask(this), tweet);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(ResourceIds2.social_twitter_must_log_in))
                    .setTitle(getString(ResourceIds2.twitter));

            builder.setNegativeButton(getString(ResourceIds2.social_no), new DismissClickListener(this));
            builder.setPositiveButton(getString(ResourceIds2.social_yes), new OpenSettingsClickListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Runs on the task's worker thread; a null result switches the fragment to the web view.
     */
    protected abstract List<Tweet> fetchTweets(TwitterClient twitterClient, boolean forceFetch);
}
