/*
 * Supplies a Signpost OAuth consumer whose wrap step passes Signpost requests through unchanged
 * and adapts anything else as an HttpURLConnection for signing.
 */
package app.twitter;

import java.net.HttpURLConnection;

class ConnectionWrapper extends oauth.signpost.AbstractOAuthConsumer {

    public ConnectionWrapper(String consumerKey, String consumerSecret) {
        super(consumerKey, consumerSecret);
    }

    @Override
    protected oauth.signpost.http.HttpRequest wrap(Object urlConnection) {
        if(urlConnection instanceof oauth.signpost.http.HttpRequest) {
            return (oauth.signpost.http.HttpRequest)urlConnection;
        } else {
            // Any object that is neither kind fails this cast with ClassCastException.
            return new oauth.signpost.basic.HttpURLConnectionRequestAdapter((HttpURLConnection) urlConnection);
        }
    }
}
