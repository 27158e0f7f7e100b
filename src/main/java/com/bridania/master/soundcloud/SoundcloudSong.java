/*
 * Holds one track's data and flattens it into a Parcel. writeToParcel and the Parcel constructor
 * must keep the same field order, with the nested User's three strings coming last, or the values
 * are read back mixed up. A null creation date is sent as Long.MIN_VALUE and read back as null.
 */
package com.bridania.master.soundcloud;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/** A SoundCloud track as SoundcloudFetchTask reads it; passed to the fragments in a broadcast. */
public class SoundcloudSong implements Parcelable {
    public static final Parcelable.Creator<SoundcloudSong> CREATOR = new SoundcloudSongCreator();

    private long id;
    private String title;
    private int duration;
    private String streamUrl;
    private String artworkUrl;
    private int count;
    private Date createdAt;
    private int progress;
    /**
     * Starts as an empty User so its fields can be set without a null check; the parcel
     * constructor replaces it.
     */
    public User user = new User();

    public SoundcloudSong() {
    }

    SoundcloudSong(Parcel in) {
        id = in.readLong();
        title = in.readString();
        duration = in.readInt();
        streamUrl = in.readString();
        artworkUrl = in.readString();
        count = in.readInt();
        long created = in.readLong();
        // Long.MIN_VALUE marks a missing date, so a real date at exactly that millisecond would
        // also come back as null.
        createdAt = created == Long.MIN_VALUE ? null : new Date(created);
        progress = in.readInt();
        // The user is read from the same parcel right after progress, matching the order in
        // writeToParcel.
        user = new User(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeInt(duration);
        dest.writeString(streamUrl);
        dest.writeString(artworkUrl);
        dest.writeInt(count);
        // writeLong cannot carry null, so a missing date is written as Long.MIN_VALUE.
        dest.writeLong(createdAt == null ? Long.MIN_VALUE : createdAt.getTime());
        dest.writeInt(progress);
        user.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** In seconds. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public String getArtworkUrl() {
        return artworkUrl;
    }

    public void setArtworkUrl(String artworkUrl) {
        this.artworkUrl = artworkUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    /** Played part on the list row's scale of 320. */
    public int getProgress() {
        return progress;
    }

    public void setPlayedProgress(int progress) {
        this.progress = progress;
    }

    public static class User implements Parcelable {
        public static final Parcelable.Creator<User> CREATOR = new SoundcloudUserCreator();

        public String username;
        public String uri;
        public String avatarUrl;

        public User() {
        }

        /**
         * Reads username, uri and avatarUrl in the same order that writeToParcel writes them.
         */
        User(Parcel in) {
            username = in.readString();
            uri = in.readString();
            avatarUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(username);
            dest.writeString(uri);
            dest.writeString(avatarUrl);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
