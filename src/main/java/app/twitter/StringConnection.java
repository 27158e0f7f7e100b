package app.twitter;

import java.io.InputStream;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.net.HttpURLConnection;

class StringConnection extends oauth.signpost.basic.HttpURLConnectionRequestAdapter {

    final OAuthHttpClient cache;
    private final String body;

    StringConnection(OAuthHttpClient cache, HttpURLConnection connection, String body) {
        // Keeps the given body so reads can be served from this string.
        super(connection);
        this.cache = cache;
        this.body = body;
    }

    /**
     * Reads come from the stored body string, not from the wrapped connection.
     */
    @Override
    public InputStream getMessagePayload() {
        return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
    }

}
