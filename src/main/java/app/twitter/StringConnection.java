/*
 * Adapts an HttpURLConnection for Signpost but serves a fixed string as the payload, so signing
 * reads that body instead of the connection's stream.
 */
package app.twitter;

import java.io.InputStream;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.net.HttpURLConnection;

class StringConnection extends oauth.signpost.basic.HttpURLConnectionRequestAdapter {

    final OAuthHttpClient client;
    private final String body;

    StringConnection(OAuthHttpClient client, HttpURLConnection connection, String body) {
        super(connection);
        this.client = client;
        this.body = body;
    }

    @Override
    public InputStream getMessagePayload() {
        // A fresh UTF-8 stream per call lets the payload be read repeatedly.
        return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
    }

}
