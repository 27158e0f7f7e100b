// Stand-in for aacdecoder-android (com.spoledge.aacdecoder): MultiPlayer. The native decoder and the sound
// are left out: playAsync reads the stream on a background thread and reports start, the stream's ICY
// metadata and stop to the PlayerCallback.
package com.spoledge.aacdecoder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Because nothing is decoded here, playerPCMFeedBuffer and playerAudioTrackCreated are never
 * called, unlike the library, which calls them as it feeds PCM to the AudioTrack it creates.
 */
public class MultiPlayer {
    private static final Pattern META_FIELD = Pattern.compile("(\\w+)='(.*?)';");

    private PlayerCallback playerCallback;
    private volatile boolean stopped;
    private volatile InputStream stream;

    public void setPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    public void playAsync(final String url) {
        stopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                play(url);
            }
        }, "MultiPlayer").start();
    }

    public void stop() {
        stopped = true;
        InputStream in = stream;
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void play(String url) {
        PlayerCallback callback = playerCallback;
        long start = System.currentTimeMillis();
        InputStream in = null;
        try {
            URL streamUrl = url.startsWith("https:") ? new URL(url) : new URL(null, url.replaceFirst("^icy:", "http:"), new IcyURLStreamHandler());
            URLConnection connection = streamUrl.openConnection();
            connection.setRequestProperty("Icy-MetaData", "1");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            in = connection.getInputStream();
            stream = in;
            if (callback != null) {
                callback.playerStarted();
                for (Map.Entry<String, java.util.List<String>> header : connection.getHeaderFields().entrySet()) {
                    if (header.getKey() != null && header.getKey().toLowerCase().startsWith("icy-")) {
                        callback.playerMetadata(header.getKey().toLowerCase(), header.getValue().get(0));
                    }
                }
            }
            String metaInt = connection.getHeaderField("icy-metaint");
            readStream(in, metaInt != null ? Integer.parseInt(metaInt.trim()) : 0, callback);
        } catch (Exception e) {
            if (!stopped && callback != null) {
                callback.playerException(e);
            }
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
            if (callback != null) {
                // The argument here is the time since play began, in milliseconds; in the library
                // it is a measure of how much faster decoding runs than playback.
                callback.playerStopped((int) (System.currentTimeMillis() - start));
            }
        }
    }

    /** Skips the audio; every metaInt bytes a metadata block follows, its length in 16-byte units first. */
    private void readStream(InputStream in, int metaInt, PlayerCallback callback) throws IOException {
        byte[] buffer = new byte[4096];
        int untilMeta = metaInt;
        while (!stopped) {
            int n = in.read(buffer, 0, metaInt > 0 ? Math.min(buffer.length, untilMeta) : buffer.length);
            if (n < 0) {
                return;
            }
            untilMeta -= n;
            if (metaInt > 0 && untilMeta == 0) {
                int length = in.read() * 16;
                if (length < 0) {
                    return;
                }
                byte[] meta = new byte[length];
                for (int read = 0; read < length; ) {
                    int m = in.read(meta, read, length - read);
                    if (m < 0) {
                        return;
                    }
                    read += m;
                }
                Matcher matcher = META_FIELD.matcher(new String(meta, "UTF-8"));
                while (matcher.find() && callback != null) {
                    callback.playerMetadata(matcher.group(1), matcher.group(2));
                }
                untilMeta = metaInt;
            }
        }
    }
}
