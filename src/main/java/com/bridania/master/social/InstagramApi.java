package com.bridania.master.social;

import android.util.Log;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class for connecting to, and parsing data from, Instagram's REST API
 * 
 * 
 */
public class InstagramApi {
    private static final String logTag = InstagramApi.class.getSimpleName();

    /**
     * Fetch photos owned by the client's Instagram account
     * 
     * @param count
     *            The number of photos to fetch
     * @return A list of photos created by the user if successful, null on
     *         failure
     */
    public static List<FeedItem> getUserPhotos(final int count) {
        // The request path is "users/<id>"; fetchMedia appends "/media/recent".
        return fetchMedia("users/" + PreferenceProvider.getFeaturePrefs().getInstagramId(), PreferenceProvider.getFeaturePrefs().getInstagramToken(), count, 0);
    }

    /**
     * Fetch photos tagged with the client's Instagram tag
     * 
     * @param count
     *            Number of photos to fetch
     * @return A list of photos tagged to the client if successful, null on
     *         failure
     */
    public static List<FeedItem> getTagPhotos(final int count) {
        return fetchMedia("tags/" + PreferenceProvider.getFeaturePrefs().getInstagramHashtag(), PreferenceProvider.getFeaturePrefs().getInstagramToken(), count, 0);
    }

    /**
     * Fetch photos matching the specified query
     * 
     * @param path
     *            The Instagram query string
     * @param token
     *            The client's access token
     * @param count
     *            Number of photos to fetch
     * @param loops
     *            The current number of retry attempts (avoid infinite loops)
     * @return A list of photos matching the query if successful, null on
     *         failure
     */
    private static List<FeedItem> fetchMedia(final String path, final String token, final int count, final int loops) {
        // Stays null on any other status code, on an exception, once the retries run out, or when
        // parsing fails.
        List<FeedItem> items = null;

        // Limits the 503 retries: calls with loops 0 to 4 make a request, so there are at most 5
        // requests. The call with loops 5 returns null.
        if (loops < 5) {
            final StringBuilder builder = new StringBuilder();
            final HttpClient client = new DefaultHttpClient(AppUtils.getHttpParams());
            try {
                final HttpGet get = new HttpGet("https://api.instagram.com/v1/" + path + "/media/recent?access_token=" + token + "&count=" + count);
                final HttpResponse response = client.execute(get);
                final StatusLine statusLine = response.getStatusLine();
                final int statusCode = statusLine.getStatusCode();

                if (statusCode == 200) {
                    final HttpEntity entity = response.getEntity();
                    final InputStream content = entity.getContent();
                    final InputStreamReader reader = new InputStreamReader(content);
                    final BufferedReader bufferedReader = new BufferedReader(reader);

                    String line;
                    // readLine drops line breaks; the JSON parses the same without them.
                    while ((line = bufferedReader.readLine()) != null) {
                        builder.append(line);
                    }

                    final String requestResult = builder.toString();
                    items = parseMedia(requestResult);

                } else if (statusCode == 503) {
                    // A 503 means the current token is used up. Reload the token list, move to the
                    // next token, save it and retry. The retry runs only if credentials were
                    // loaded (version is not -1) and at least one token exists.
                    refreshCredentials();

                    final InstagramCredentials creds = PreferenceProvider.getMainPrefs().getSocialProfile();
                    if (creds != null && creds.version != -1 && creds.hasTokens()) {
                        creds.advanceToken();
                        // Save the advanced index so later requests start from the same token.
                        PreferenceProvider.getMainPrefs().setSocialProfile(creds);
                        items = fetchMedia(path, creds.currentToken(), count, loops + 1);
                    }
                }
            } catch (final Exception e) {
                // Don't care.  No need to log...
            } finally {
                client.getConnectionManager().shutdown();
            }
        }

        return items;
    }

    /**
     * Fetch the client's Instagram tokens, keeping the stored ones unless the
     * fetched version is newer
     */
    public static void refreshCredentials() {
        final StringBuilder builder = new StringBuilder();
        final HttpClient client = new DefaultHttpClient(AppUtils.getHttpParams());
        try {
            final HttpGet get = new HttpGet(PreferenceProvider.getFeaturePrefs().getInstagramUrl());
            final HttpResponse response = client.execute(get);
            final int statusCode = response.getStatusLine().getStatusCode();

            if (statusCode == 200) {
                final HttpEntity entity = response.getEntity();
                final InputStream content = entity.getContent();
                final InputStreamReader reader = new InputStreamReader(content);
                final BufferedReader bufferedReader = new BufferedReader(reader);

                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line);
                }

                final String requestResult = builder.toString();
                parseCredentials(requestResult);
            }
        } catch (final Exception e) {
            Log.e(logTag, "Error loading creds", e);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Parse the Instagram access tokens and store them if their version is
     * newer than the stored one
     * 
     * @param credentials
     *            A JSON string containing the Instagram access tokens
     */
    private static void parseCredentials(final String credentials) {
        try {
            // Stored credentials are replaced only when the server's version is strictly higher;
            // with an equal version the current index is kept.
            final InstagramCredentials creds = PreferenceProvider.getMainPrefs().getSocialProfile();
            final ArrayList<String> tokens = new ArrayList<String>();

            final JSONObject result = new JSONObject(credentials);
            // A missing or non-numeric version throws a JSONException, and the stored tokens stay
            // as they were.
            final int version = result.getInt("version");

            if (version > creds.version) {
                // Only the "android" array is read. Any entry without an access_token string
                // aborts the whole update.
                final JSONArray platform = result.getJSONArray("android");

                for (int i = 0; i < platform.length(); i++) {
                    final JSONObject credential = platform.getJSONObject(i);
                    tokens.add(credential.getString("access_token"));
                }

                creds.version = version;
                creds.tokens = tokens;
                // A newly loaded list always starts at its first token.
                creds.index = 0;

                PreferenceProvider.getMainPrefs().setSocialProfile(creds);
            }
        } catch (final JSONException e) {
            Log.e(logTag, "Instagram Creds Error", e);
        }
    }

    /**
     * Parse the Instagram media JSON string into local data objects
     * 
     * @param media
     *            The JSON string from the API call
     * @return A list of parsed photos if successful.  Null on error
     */
    private static List<FeedItem> parseMedia(final String media) {
        List<FeedItem> results;
        // Logs the full response body at debug level.
        Log.d(logTag, media);

        try {
            results = new ArrayList<FeedItem>();

            final JSONObject result = new JSONObject(media);
            final JSONArray data = result.getJSONArray("data");

            for (int i = 0; i < data.length(); i++) {
                final FeedItem item = new FeedItem();

                final JSONObject post = data.getJSONObject(i);

                // created_time is a string in seconds; ×1000 gives milliseconds, e.g. "1400000000"
                // becomes 1400000000000. A non-numeric value throws NumberFormatException, which
                // parseMedia does not catch; the catch in fetchMedia then returns null.
                final long created = Long.valueOf(post.getString("created_time")) * 1000;
                item.createdAt = new Date(created);
                item.link = post.getString("link");
                item.id = post.getString("id");
                try {
                    // The caption can be an object with a "text" field or a plain value. A JSON
                    // null caption reads as the string "null", which is mapped to null below.
                    final JSONObject caption = post.getJSONObject("caption");
                    item.caption = caption.getString("text");
                } catch (JSONException e) {
                    item.caption = post.getString("caption");
                }
                if ("null".equals(item.caption)) {
                    item.caption = null;
                }

                // A missing field in any post throws a JSONException, which discards the whole
                // list, not just that post.
                final JSONObject imageGroup = post.getJSONObject("images");
                final JSONObject standard = imageGroup.getJSONObject("standard_resolution");
                item.imageUrl = standard.getString("url");

                final JSONObject from = post.getJSONObject("user");
                item.username = from.getString("username");
                item.profilePictureUrl = from.getString("profile_picture");
                
                
                final JSONObject comments = post.getJSONObject("comments");
                item.commentCount = comments.getInt("count");
                
                final JSONObject likes = post.getJSONObject("likes");
                item.likeCount = likes.getInt("count");
                
                results.add(item);
            }
        } catch (final JSONException e) {
            results = null;
            Log.e(logTag, "Instagram Parsing Error", e);
        }

        return results;
    }
}
