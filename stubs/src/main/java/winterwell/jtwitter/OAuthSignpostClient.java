// Stand-in for JTwitter's OAuthSignpostClient (winterwell.jtwitter).
package winterwell.jtwitter;

public class OAuthSignpostClient {
    public OAuthSignpostClient(String consumerKey, String consumerSecret, String accessToken, String accessTokenSecret) {
    }
}
