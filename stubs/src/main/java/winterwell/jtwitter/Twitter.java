// Stand-in for JTwitter's Twitter client (winterwell.jtwitter): no network, no session.
package winterwell.jtwitter;

public class Twitter {
    public Twitter(String name, OAuthSignpostClient client) {
    }

    public User getUser() {
        return new User();
    }

    public static class User {
        public Long id;
    }
}
