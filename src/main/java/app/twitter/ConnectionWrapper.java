package app.twitter;

import java.net.HttpURLConnection;

class ConnectionWrapper extends b.a.a_2 {

    public ConnectionWrapper(String application_name, String application_version) {
        super(application_name, application_version);
    }

    @Override
    protected b.a.c.b_2 b(Object urlConnection) {
        // Objects of the expected type pass through unchanged. Anything else must be an
        // HttpURLConnection.
        if(urlConnection instanceof b.a.c.b_2) {
            return (b.a.c.b_2)urlConnection;
        } else {
            return new b.a.a.b_2((HttpURLConnection) urlConnection);
        }
    }
}
