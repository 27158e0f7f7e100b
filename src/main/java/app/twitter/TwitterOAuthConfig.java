package app.twitter;

import java.net.URI;

import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.exception.OAuthException;

/**
 * The app's consumer credentials with the user's access token: signs calls, and runs Twitter's
 * three-legged OAuth sign-in (request token, authorisation page, access token).
 */
public class TwitterOAuthConfig extends OAuthHttpClient {
    private static final String OAUTH_URL = "https://api.twitter.com/oauth/";

    private final String callbackUrl;
    private final OAuthProvider provider = new DefaultOAuthProvider(OAUTH_URL + "request_token",
            OAUTH_URL + "access_token", OAUTH_URL + "authorize");

    /**
     * For signing in: the user is sent back to callbackUrl with the verifier.
     */
    public TwitterOAuthConfig(String consumerKey, String consumerSecret, String callbackUrl) {
        super(consumerKey, consumerSecret);
        this.callbackUrl = callbackUrl;
    }

    /**
     * For a user who has signed in before.
     */
    public TwitterOAuthConfig(String consumerKey, String consumerSecret, String accessToken, String accessTokenSecret) {
        this(consumerKey, consumerSecret, (String) null);
        consumer.setTokenWithSecret(accessToken, accessTokenSecret);
    }

    /**
     * Fetches a request token and returns the page where the user grants access.
     */
    public URI getAuthorizationUri() {
        try {
            return URI.create(provider.retrieveRequestToken(consumer, callbackUrl));
        } catch (OAuthException e) {
            throw new TwitterException(e);
        }
    }

    /**
     * Trades the request token and the verifier from the callback for the access token.
     */
    public void retrieveAccessToken(String verifier) {
        try {
            provider.retrieveAccessToken(consumer, verifier);
        } catch (OAuthException e) {
            throw new TwitterException(e);
        }
    }

    /**
     * The access token at index 0 and its secret at index 1.
     */
    public String[] getAccessToken() {
        return new String[]{consumer.getToken(), consumer.getTokenSecret()};
    }
}
