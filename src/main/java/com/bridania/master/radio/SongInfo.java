/*
 * Holds one song's title, artist and album, plus a derived search URL and an image URL. Null text
 * fields are replaced by "" so equality and hashing need no null checks.
 */
package com.bridania.master.radio;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SongInfo {

    public String title;
    public String artist;
    public String album;
    public String imageUrl;
    public String searchUrl;

    SongInfo(String title, String artist, String album) {
        imageUrl = null;
        this.title = title;
        this.artist = artist;
        this.album = album;

        // The search URL is built from the raw arguments before the "" defaults apply, so a null
        // artist or title gives a null searchUrl.
        if (artist != null && title != null) {
            try {
                // Example: artist "AC DC" and title "Hi" give term=AC+DC+Hi, since URLEncoder
                // turns spaces into plus signs.
                searchUrl = "http://itunes.apple.com/search?term=" + URLEncoder.encode(artist + " " + title, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                searchUrl = null;
            }
        } else {
            searchUrl = null;
        }

        if (null == this.title) {
            this.title = "";
        }
        if (null == this.artist) {
            this.artist = "";
        }
        if (null == this.album) {
            this.album = "";
        }
    }

    public static SongInfo create(String title, String artist, String album) {
        return new SongInfo(title, artist, album);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof SongInfo)) {
            return false;
        }

        SongInfo that = (SongInfo) o;
        if (that == null) {
            return true;
        } else {
            Log.d(RadioPlayer.TAG, "LHS - song: " + title + ", artist: " + artist + ", album: " + album);
            Log.d(RadioPlayer.TAG, "RHS - song: " + that.title + ", artist: " + that.artist +
                    ", album: " + that.album);
            // Equality ignores imageUrl and searchUrl.
            return title.equals(that.title) && artist.equals(that.artist)
                    && album.equals(that.album);
        }
    }

    @Override
    public int hashCode() {
        // Summing the three hashes keeps equal songs on equal hash codes.
        return title.hashCode() + artist.hashCode() + album.hashCode();
    }

    @Override
    public String toString() {
        // Prints only the two URLs, not the song text.
        return "{" + imageUrl + ", " + searchUrl + "}";
    }
}
