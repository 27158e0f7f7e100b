// Stand-in for aacdecoder-android (com.spoledge.aacdecoder): IcyURLStreamHandler, a URL handler for
// Shoutcast/Icecast streams, whose servers may answer "ICY 200 OK" instead of an HTTP status line.
package com.spoledge.aacdecoder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.HashMap;
import java.util.Map;

public class IcyURLStreamHandler extends URLStreamHandler {
    @Override
    protected int getDefaultPort() {
        return 80;
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        return new IcyURLConnection(url);
    }

    /** A GET over a plain socket; the request properties are sent as headers. */
    static final class IcyURLConnection extends URLConnection {
        private final Map<String, String> responseHeaders = new HashMap<String, String>();
        private Socket socket;
        private InputStream in;

        IcyURLConnection(URL url) {
            super(url);
        }

        @Override
        public void connect() throws IOException {
            if (connected) {
                return;
            }
            // The Socket constructor connects at once, so getConnectTimeout() is never applied and
            // only the read timeout is set, unlike java.net's own connections, which honour both.
            socket = new Socket(url.getHost(), url.getPort() != -1 ? url.getPort() : 80);
            socket.setSoTimeout(getReadTimeout());
            StringBuilder request = new StringBuilder("GET ").append(url.getFile().isEmpty() ? "/" : url.getFile())
                    .append(" HTTP/1.0\r\nHost: ").append(url.getHost()).append("\r\n");
            for (Map.Entry<String, java.util.List<String>> header : getRequestProperties().entrySet()) {
                request.append(header.getKey()).append(": ").append(header.getValue().get(0)).append("\r\n");
            }
            OutputStream out = socket.getOutputStream();
            out.write(request.append("\r\n").toString().getBytes("ISO-8859-1"));
            out.flush();
            in = new BufferedInputStream(socket.getInputStream());
            String status = readLine(in);
            // Any status other than 200, a redirect included, closes the socket and throws, where
            // java.net.HttpURLConnection would follow a redirect by default.
            if (status == null || !(status.startsWith("ICY 200") || status.matches("HTTP/1\\.[01] 200.*"))) {
                socket.close();
                throw new IOException("Stream refused: " + status);
            }
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    responseHeaders.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
            }
            connected = true;
        }

        @Override
        public String getHeaderField(String name) {
            return responseHeaders.get(name.toLowerCase());
        }

        /**
         * Repeated response headers keep only their last value, and the status line is not listed
         * under a null key as java.net.HttpURLConnection lists it.
         */
        @Override
        public Map<String, java.util.List<String>> getHeaderFields() {
            Map<String, java.util.List<String>> fields = new HashMap<String, java.util.List<String>>();
            for (Map.Entry<String, String> header : responseHeaders.entrySet()) {
                fields.put(header.getKey(), java.util.Collections.singletonList(header.getValue()));
            }
            return fields;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            connect();
            return in;
        }

        private static String readLine(InputStream in) throws IOException {
            int c = in.read();
            if (c == -1) {
                return null;
            }
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (; c != -1 && c != '\n'; c = in.read()) {
                if (c != '\r') {
                    line.write(c);
                }
            }
            return line.toString("ISO-8859-1");
        }
    }
}
