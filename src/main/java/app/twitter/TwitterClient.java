package app.twitter;

import java.util.ArrayList;
import java.util.List;

import oauth.signpost.OAuth;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls to Twitter's REST API 1.1 on behalf of the signed-in user.
 */
public class TwitterClient {
    private static final String API_URL = "https://api.twitter.com/1.1/";

    private final TwitterOAuthConfig http;

    /**
     * @param name the user's screen name; the calls do not need it
     */
    public TwitterClient(String name, TwitterOAuthConfig http) {
        this.http = http;
    }

    /**
     * The signed-in user.
     */
    public TwitterUser getUser() {
        return new TwitterUser(parseObject(http.request(API_URL + "account/verify_credentials.json", null)));
    }

    /**
     * The latest tweets of the given account, newest first.
     */
    public List<Tweet> getUserTimeline(String screenName) {
        String text = http.request(API_URL + "statuses/user_timeline.json?screen_name=" + OAuth.percentEncode(screenName), null);
        try {
            return parseTweets(new JSONArray(text));
        } catch (JSONException e) {
            throw new TwitterException(e);
        }
    }

    /**
     * Recent tweets matching the query, e.g. "#fest".
     */
    public List<Tweet> searchTweets(String query) {
        JSONObject result = parseObject(http.request(API_URL + "search/tweets.json?q=" + OAuth.percentEncode(query), null));
        return parseTweets(result.optJSONArray("statuses"));
    }

    public void updateStatus(String text) {
        http.request(API_URL + "statuses/update.json", "status=" + OAuth.percentEncode(text));
    }

    public void retweet(Tweet tweet) {
        http.request(API_URL + "statuses/retweet/" + tweet.getId() + ".json", "");
    }

    private static JSONObject parseObject(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new TwitterException(e);
        }
    }

    private static List<Tweet> parseTweets(JSONArray array) {
        List<Tweet> tweets = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            tweets.add(new Tweet(array.optJSONObject(i)));
        }
        return tweets;
    }
}
