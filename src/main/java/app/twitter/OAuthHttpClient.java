package app.twitter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import oauth.signpost.exception.OAuthException;

/**
 * Makes OAuth-signed HTTP calls with the consumer's key and the user's token.
 */
class OAuthHttpClient {
    final ConnectionWrapper consumer;

    OAuthHttpClient(String consumerKey, String consumerSecret) {
        this.consumer = new ConnectionWrapper(consumerKey, consumerSecret);
    }

    /**
     * A GET when body is null, else a form POST of body; returns the answer's text. An error
     * status or a failed connection throws TwitterException.
     */
    String request(String url, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (body == null) {
                consumer.sign(connection);
            } else {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The form parameters are part of the signature, so the signer reads them from
                // the body kept by StringConnection.
                consumer.sign(new StringConnection(this, connection, body));
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            String text = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (status >= 400) {
                throw new TwitterException(status + " " + text);
            }
            return text;
        } catch (IOException | OAuthException e) {
            throw new TwitterException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
