/*
 * Twitter feed of a hashtag. Tweets come from TwitterApi when the relevance feature flag is on,
 * otherwise from a client search for '#tag' when the network is up. The result is cached until a
 * refresh is forced or the list is empty. With the flag on, the state is always the list view. The
 * web-view fallback uses an embedded mentions template or a mobile search page.
 */
package com.bridania.master.social.news.twitter;

import android.util.Log;

import app.twitter.Tweet;
import app.twitter.TwitterClient;

import com.bridania.master.R;
import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.social.TwitterApi;
import com.bridania.master.social.base.FeedState;
import com.bridania.master.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class TwitterSocialFragment extends TwitterFeedFragment {

    @Override
    protected List<Tweet> fetchTweets(TwitterClient twitterClient, boolean forceFetch) {
        // Keeps the cached list unless a refresh is forced or the cache is missing or empty; with
        // no network and the flag off, the previous value, possibly null, is returned.
        if (forceFetch || tweets== null || tweets.isEmpty()) {
            String twitterHashtag = PreferenceProvider.getFeaturePrefs().getTwitterHashtag();

            // Get tweets
            if (PreferenceProvider.getFeaturePrefs().isMassRelevanceEnabled()){
                tweets = TwitterApi.fetchTweets();
            } else if (AppUtils.isNetworkAvailable(getActivity())) {
                try {
                    // Any search failure, including running out of memory, clears the stored
                    // tokens and leaves the earlier list in place.
                    tweets = twitterClient.searchTweets("#"+twitterHashtag);
                } catch (final Exception e) {
                    PreferenceProvider.getFeaturePrefs().clearTwitterTokens();
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    PreferenceProvider.getFeaturePrefs().clearTwitterTokens();
                }
            }
        }

        return tweets;
    }

    @Override
    public FeedState getState() {
        // With the flag on, the list state is reported whatever the base class would choose.
        return PreferenceProvider.getFeaturePrefs().isMassRelevanceEnabled() ? FeedState.LISTVIEW : super.getState();
    }

    @Override
    protected String getMobilePageUrl() {
        String currentHashTag = PreferenceProvider.getFeaturePrefs().getTwitterHashtag();
        String encodedCurrentHashTag = null;
        String searchUrl = null;
        try {
            encodedCurrentHashTag = URLEncoder.encode(currentHashTag, "UTF-8");
            // The hashtag is encoded without a '#', e.g. 'fest 2' becomes 'fest+2'.
            searchUrl = "http://mobile.twitter.com/search/?q=" + encodedCurrentHashTag;
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "WTF ERROR!", e);
        }

        return searchUrl;
    }

    @Override
    protected String getTimelineHtml() {
        String twitterMentionsId = PreferenceProvider.getFeaturePrefs().getTwitterMentionsId();
        String currentHashTag = PreferenceProvider.getFeaturePrefs().getTwitterHashtag();
        StringBuilder builder = new StringBuilder();
        // Here the '#' is included before encoding, so 'fest' becomes '%23fest' in the search
        // path.
        builder.append("#").append(currentHashTag);
        String encodedCurrentHashTag;
        String customizedListView;
        String color = Integer.toHexString(getResources().getColor(R.color.main_fest_color));
        // Same trimming as the news fragment, keeping the last six hex digits of the color.
        if(color.length() > 6){
            color = color.substring(color.length() - 6, color.length());
        }
        try {
            encodedCurrentHashTag = URLEncoder.encode(builder.toString(), "UTF-8");
            // The template gets the color, the mentions id and the encoded search path; any
            // exception yields null, and the mobile search page is used instead.
            customizedListView = readRawFormatted(ResourceIds.twitter_mentions, color, twitterMentionsId, "search/?q=" + encodedCurrentHashTag);
        } catch (Exception e) {
            customizedListView = null;
        }
        return customizedListView;
    }
    /**
     * Cached tweet list kept across fetches.
     */
    private List<Tweet> tweets;



    private static final String TAG = TwitterSocialFragment.class.getSimpleName();



    @Override
    protected CharSequence getConnectMessage() {
        return getString(ResourceIds2.twitter_connect_text, PreferenceProvider.getMainPrefs().getFestivalName());
    }

}
