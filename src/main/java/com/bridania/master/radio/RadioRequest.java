package com.bridania.master.radio;

/**
 * One song request: song, artist and album as typed; empty fields are left out of the post.
 */
public class RadioRequest {
    final String song;
    final String artist;
    final String album;

    public RadioRequest(String song, String artist, String album) {
        this.song = song;
        this.artist = artist;
        this.album = album;
    }
}
