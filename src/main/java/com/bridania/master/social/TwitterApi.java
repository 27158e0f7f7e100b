/*
 * Downloads a tweet list as JSON from the URL in the feature preferences and turns it into Tweet
 * objects. fetchTweets does the blocking HTTP GET and hands the body to parseTweets. A non-200
 * status, any exception or any bad entry yields null, while an empty array yields an empty list.
 */
package com.bridania.master.social;

import android.util.Log;

import app.twitter.TwitterUser;
import app.twitter.Tweet;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Utility methods for fetching tweets and parsing them
 * 
 * 
 */
public class TwitterApi {
    final private static String logTag = TwitterApi.class.getSimpleName();
    
    /**
     * Performs network I/O on the calling thread, so it has to be called off the main thread.
     */
    public static List<Tweet> fetchTweets() {
        List<Tweet> tweets = null;
        final StringBuilder builder = new StringBuilder();
        // A new client is made for each call. Its connection manager is shut down in the finally
        // block whether or not the request succeeds.
        final HttpClient client = new DefaultHttpClient(AppUtils.getHttpParams());
        
        try {
            Log.d(logTag, "Getting tweets");
            final String query = PreferenceProvider.getFeaturePrefs().getMassRelevanceUrl();
            final HttpGet get = new HttpGet(query);
            final HttpResponse response = client.execute(get);
            final int status = response.getStatusLine().getStatusCode();
            if ((status == HttpURLConnection.HTTP_OK)) {
                final HttpEntity entity = response.getEntity();
                final InputStream content = entity.getContent();
                final InputStreamReader reader = new InputStreamReader(content);
                final BufferedReader bufferedReader = new BufferedReader(reader);
                
                String line;
                // Lines are joined with no separator; line breaks between JSON tokens do not
                // change the parsed result.
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line);
                }
                
                final String requestResult = builder.toString();
                tweets = parseTweets(requestResult);
            }
        } catch (final Exception e) {
            // Don't care.  No need to log...
        } finally {
            client.getConnectionManager().shutdown();
        }
        
        return tweets;
    }

    /**
     * Parse the raw JSON from Twitter into native Tweet objects
     * 
     * @param tweetSearchResults The raw JSON string
     * @return A list of Tweet objects on success.  Null on failure
     */
    private static List<Tweet> parseTweets(final String tweetSearchResults) {
        List<Tweet> tweets;

        try {
            tweets = new ArrayList<Tweet>();
            Log.d(logTag, "Request result: " + tweetSearchResults);

            // The body must be a top-level JSON array. Each entry needs user, created_at, id_str
            // and text, and each user needs screen_name and profile_image_url.
            final JSONArray entries = new JSONArray(tweetSearchResults);
            for (int i = 0; i < entries.length(); i++) {
                final JSONObject obj = entries.getJSONObject(i);

                final JSONObject user = obj.getJSONObject("user");
                // Date's string constructor throws on text it cannot parse, which fails the whole
                // list.
                final Date createdAt = new Date(obj.getString("created_at"));
                // The id is read from its string form into a BigInteger, so no digits are lost to
                // a numeric conversion.
                final BigInteger tweetId = new BigInteger(obj.getString("id_str"));
                final String message = obj.getString("text");

                final TwitterUser tweeter = new TwitterUser(user.getString("screen_name"));
                tweeter.profileImageUri = new URI(user.getString("profile_image_url"));

                tweets.add(new Tweet(tweeter, message, tweetId, createdAt));
            }

        } catch (final Exception e) {
            // One bad entry discards every tweet already parsed, so the caller gets null instead
            // of a partial list.
            tweets = null;
            e.printStackTrace();
        }

        return tweets;
    }
}
