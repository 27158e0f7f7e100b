/*
 * Twitter feed of one account's timeline. It uses the configured @ name for the list and the
 * mobile page, and a raw HTML template for the embedded timeline.
 */
package com.bridania.master.social.news.twitter;

import android.util.Log;

import app.twitter.Tweet;
import app.twitter.TwitterClient;

import com.bridania.master.R;
import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class TwitterNewsFragment extends TwitterFeedFragment {
    private final static String TAG = TwitterNewsFragment.class.getSimpleName();

    /**
     * Cached timeline; it is fetched again when a refresh is forced or the cache is missing or
     * empty.
     */
    private List<Tweet> tweets;

    @Override
    protected List<Tweet> fetchTweets(TwitterClient twitterClient, boolean forceFetch) {
        if (forceFetch || tweets== null || tweets.isEmpty()) {
            // Runs on the feed task's worker thread.
            tweets = twitterClient.getUserTimeline(PreferenceProvider.getFeaturePrefs().getTwitterAtName());
        }
        return tweets;
    }

    @Override
    protected String getMobilePageUrl() {
        String currentUser = PreferenceProvider.getFeaturePrefs().getTwitterAtName();
        String encodedCurrentUser = null;
        try {
            // String.valueOf turns a null name into the text 'null' rather than failing.
            encodedCurrentUser = "http://mobile.twitter.com/" + URLEncoder.encode(String.valueOf(currentUser), "UTF-8");
        }  catch (UnsupportedEncodingException e) {
            Log.e(TAG, "WTF ERROR!", e);
        }
        return encodedCurrentUser;

    }

    @Override
    protected String getTimelineHtml() {
        String twitterTimelineId = PreferenceProvider.getFeaturePrefs().getGroupMeId();
        String customizedListView;
        // Color as hex text, e.g. opaque 0xFF112233 gives 'ff112233', which the check below trims
        // to the last six digits '112233'.
        String color = Integer.toHexString(getResources().getColor(R.color.main_fest_color));
        if(color.length() > 6){
            color = color.substring(color.length() - 6, color.length());
        }
        try {
            // Fills the raw template with the color and the id from getGroupMeId; a read error
            // yields null, and the caller then loads the mobile page.
            customizedListView = readRawFormatted(ResourceIds.twitter_timeline, color, twitterTimelineId);
        } catch (IOException e) {
            e.printStackTrace();
            customizedListView = null;
        }
        return customizedListView;
    }

    @Override
    protected CharSequence getConnectMessage() {
        return getString(ResourceIds2.twitter_news_connect_text, PreferenceProvider.getMainPrefs().getFestivalName());
    }
}
