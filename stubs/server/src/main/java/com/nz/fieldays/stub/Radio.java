// Stands in for the festival radio's Shoutcast-style server on port 8000: /live answers "ICY 200 OK" and
// streams silent AAC (ADTS) frames paced in real time until the listener hangs up, with the playing song
// as StreamTitle every icy-metaint bytes when asked (Icy-MetaData: 1); /songinfo.xml (SONGINFO, read by the
// SAX parser) and /nowplaying.xml (nowplaying-info-list, read by the pull parser) name the playing song.
// The playlist (data/radio.json) plays round from the server's start, each song for its seconds.
package com.nz.fieldays.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import static com.nz.fieldays.stub.Backend.str;
import static java.nio.charset.StandardCharsets.UTF_8;

class Radio {
    static final int PORT = 8000, META_INT = 1024;
    /** One ADTS frame (AAC-LC, 44.1 kHz, stereo, 16 bytes) of silence: 1024 samples, about 23 ms. */
    static final byte[] FRAME = {(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0x02, 0x1F, (byte) 0xFC,
            0x21, 0x00, 0x49, (byte) 0x90, 0x02, 0x19, 0x00, 0x23, (byte) 0x80};
    final JsonArray songs;
    final long start = System.currentTimeMillis();
    private ServerSocket server;

    Radio(JsonObject data) {
        songs = data.getAsJsonArray("songs");
    }

    void start() throws IOException {
        // The server listens only on the loopback address, so only clients on the same machine can
        // tune in, unlike a public station.
        server = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "radio");
        t.setDaemon(true);
        t.start();
    }

    void stop() throws IOException {
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "radio-listener");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** The song playing now. */
    JsonObject current() {
        long total = 0, at = (System.currentTimeMillis() - start) / 1000;
        for (int i = 0; i < songs.size(); i++) {
            total += songs.get(i).getAsJsonObject().get("seconds").getAsLong();
        }
        at %= total;
        for (int i = 0; ; i++) {
            JsonObject song = songs.get(i).getAsJsonObject();
            at -= song.get("seconds").getAsLong();
            if (at < 0) {
                return song;
            }
        }
    }

    private void serve(Socket s) {
        try (s) {
            InputStream in = s.getInputStream();
            String[] request = line(in).split(" ");
            boolean meta = false;
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                meta |= h.toLowerCase().replace(" ", "").equals("icy-metadata:1");
            }
            OutputStream out = s.getOutputStream();
            JsonObject song = current();
            String path = request.length > 1 ? request[1] : "";
            if (path.equals("/live")) {
                out.write(("ICY 200 OK\r\nicy-name: Festival Radio\r\ncontent-type: audio/aacp\r\nicy-br: 5\r\n"
                        + (meta ? "icy-metaint: " + META_INT + "\r\n" : "") + "\r\n").getBytes(UTF_8));
                stream(out, meta);
            } else if (path.equals("/songinfo.xml")) {
                document(out, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SONGINFO><SONG><TITLE>" + xml(str(song, "title"))
                        + "</TITLE><ARTIST>" + xml(str(song, "artist")) + "</ARTIST><ALBUM>" + xml(str(song, "album"))
                        + "</ALBUM><LABEL>" + xml(str(song, "label")) + "</LABEL></SONG></SONGINFO>");
            } else if (path.equals("/nowplaying.xml")) {
                document(out, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><nowplaying-info-list><nowplaying-info>"
                        + "<property name=\"track_artist_name\">" + xml(str(song, "artist")) + "</property>"
                        + "<property name=\"cue_title\">" + xml(str(song, "title")) + "</property>"
                        + "</nowplaying-info></nowplaying-info-list>");
            } else {
                out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(UTF_8));
            }
        } catch (IOException | InterruptedException e) {
            // the listener hung up
        }
    }

    /** Silence in real time; every META_INT bytes a metadata block: the title when it changed, else length 0. */
    private void stream(OutputStream out, boolean meta) throws IOException, InterruptedException {
        long sent = 0, began = System.currentTimeMillis();
        String title = null;
        while (true) {
            // Every frame is the same block of silence, so a player gets the pacing and the titles
            // but no sound.
            out.write(FRAME);
            sent++;
            if (meta && sent * FRAME.length % META_INT == 0) {
                JsonObject song = current();
                String now = str(song, "artist") + " - " + str(song, "title");
                byte[] block = now.equals(title) ? new byte[0] : ("StreamTitle='" + now.replace("'", "") + "';").getBytes(UTF_8);
                title = now;
                int units = (block.length + 15) / 16;
                out.write(units);
                out.write(block);
                out.write(new byte[units * 16 - block.length]);
            }
            long wait = began + sent * 1024 * 1000 / 44100 - System.currentTimeMillis();
            if (wait > 0) {
                out.flush();
                Thread.sleep(wait);
            }
        }
    }

    private static void document(OutputStream out, String xml) throws IOException {
        byte[] body = xml.getBytes(UTF_8);
        out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/xml; charset=utf-8\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(UTF_8));
        out.write(body);
        out.flush();
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                b.write(c);
            }
        }
        return b.toString(UTF_8);
    }
}
