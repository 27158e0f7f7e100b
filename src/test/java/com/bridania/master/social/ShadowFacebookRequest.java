package com.bridania.master.social;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Facebook SDK asks for chunked streaming on every Graph connection. Android's HTTP stack
 * ignores that on a GET; the JVM's then refuses to read the answer. The connection is made as the
 * SDK makes it, without streaming.
 */
@Implements(className = "com.facebook.Request", isInAndroidSdk = false)
public class ShadowFacebookRequest {
    @Implementation
    protected static HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("Accept-Language", Locale.getDefault().toString());
        return connection;
    }
}
