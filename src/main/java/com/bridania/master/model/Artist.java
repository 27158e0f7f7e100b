package com.bridania.master.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.discover.DiscoverItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.profile.TitleProvider;
import com.bridania.master.saves.ArtistLike;
import com.bridania.master.saves.ScheduledEvent;

import java.util.List;

/**
 * POJO for a Artist object
 *
 */
public class Artist extends Model implements Parcelable, DiscoverItem, TitleProvider {

    static final String TAG = Artist.class.getSimpleName();
    public static final ArtistTable FACTORY = new ArtistTable();

    public static final Parcelable.Creator<Artist> CREATOR = new ArtistCreator();

    long artistId;
    long updatedAt;
    String name;
    String nameSort;
    String subtitle;
    String imageUrl;
    String thumbUrl;
    String websiteUrl;
    String bio;
    String spotifyUrl;
    String soundcloudUrl;
    String youtubeUrl;
    String appleMusicUrl;
    String facebookUrl;
    String instagramUrl;
    String twitterUrl;
    boolean active;
    long ranking;
    long lastSyncTime;
    boolean featured;
    long popularityRank;
    long sortRank;
    boolean featuredVideo;
    String hometown;
    boolean favoriteFlag;
    boolean hidden;

    public EventTypeModel detail;

    /**
     * -1 is the default for both ranks when a row supplies none.
     */
    Artist() {
        sortRank = -1;
        popularityRank = -1;
    }

    /**
     * Rebuilds an artist from a parcel. Reads must follow exactly the order and types written in
     * writeToParcel, because a mismatch shifts every later field. detail is not carried in the
     * parcel, so it is null on the rebuilt object.
     */
    public Artist(Parcel p) {
        sortRank = -1;
        popularityRank = -1;

        artistId = p.readLong();
        name = p.readString();
        nameSort = p.readString();
        subtitle = p.readString();
        ranking = p.readLong();
        featured = (p.readInt() == 1);
        hidden = (p.readInt() == 1);
        updatedAt = p.readLong();
        imageUrl = p.readString();
        thumbUrl = p.readString();
        websiteUrl = p.readString();
        spotifyUrl = p.readString();
        soundcloudUrl = p.readString();
        youtubeUrl = p.readString();
        appleMusicUrl = p.readString();
        facebookUrl = p.readString();
        instagramUrl = p.readString();
        twitterUrl = p.readString();
        bio = p.readString();
        sortRank = p.readLong();
        popularityRank = p.readLong();
        featuredVideo = (p.readInt() == 1);
        favoriteFlag = (p.readInt() == 1);
        hometown = p.readString();
        active = (p.readInt() == 1);
        lastSyncTime = p.readLong();
    }


    @Override
    public long getId() {
        return artistId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.ARTIST;
    }

    public boolean hasWebsiteUrl() {
        return !TextUtils.isEmpty(websiteUrl);
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String getWebsite() {
        return getWebsiteUrl();
    }

    public boolean hasWebsite() {
        return hasWebsiteUrl();
    }

    public boolean hasHometown() {
        return !TextUtils.isEmpty(hometown);
    }

    public String getHometown() {
        return hometown;
    }

    public boolean hasSpotifyUrl() {
        return !TextUtils.isEmpty(spotifyUrl);
    }

    public String getSpotifyUrl() {
        return spotifyUrl;
    }

    public boolean hasSoundcloudUrl() {
        return !TextUtils.isEmpty(soundcloudUrl);
    }

    public String getSoundcloudUrl() {
        return soundcloudUrl;
    }

    public boolean hasYoutubeUrl() {
        return youtubeUrl != null && youtubeUrl.length() > 0;
    }

    public String getYoutubeUrl() {
        return this.youtubeUrl;
    }

    @Override
    public String getTitle() {
        // Drops exactly one leading space, so "  X" becomes " X". name must be non-null here.
        return (name.startsWith(" ")) ? name.substring(1) : name;
    }

    public long getRanking() {
        // The stored ranking is adjusted by the pending like state. With a ranking of 10, a
        // pending like gives 11, a pending unlike gives 9, and no pending change gives 10.
        long delta = 0;

        // counts a like or unlike that is still pending
        ArtistLike artistLike = new ArtistLike(artistId);
        boolean stateDirty = artistLike.isDirty();
        boolean stateLiked = artistLike.isLiked();

        if (stateDirty && stateLiked) {
            delta = 1;
        } else if (stateDirty && !stateLiked) {
            delta = -1;
        }

        return ranking + delta;
    }

    public long getPopularityScore() {
        return getRanking();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAppleMusicUrl() {
        return appleMusicUrl;
    }

    public String getFacebookUrl() {
        return this.facebookUrl;
    }

    public String getInstagramUrl() {
        return this.instagramUrl;
    }

    public String getTwitterUrl() {
        return this.twitterUrl;
    }

    public String getBio() {
        return bio;
    }

    public boolean isFeatured() {
        return featured;
    }

    public boolean isFeaturedVideo() {
        return featuredVideo;
    }

    // true if any of this artist's events is in the user's schedule
    public boolean hasScheduledEvent() {
        // Reads both the event database and the user database on every call. The List lookup is
        // linear, so the cost grows with the artist's event count times the scheduled count. An
        // artist with no events returns false.
        Database db = DatabaseProvider.getActiveDatabase();
        Database userDb = DatabaseProvider.getActiveUserDatabase();

        List<Long> eventIds = DatabaseQueries.getEventIdsForArtist(db, artistId);
        List<Long> scheduledIds = ScheduledEvent.getScheduledIds(userDb);

        for (Long id : eventIds) {
            if (scheduledIds.contains(id)) {
                return true;
            }
        }

        return false;
    }

    public boolean isInMySchedule() {
        return hasScheduledEvent();
    }
    public String getDiscoverTitle() {
        return getTitle();
    }

    @Override
    public String getSubtitle() {
        return getBio();
    }

        /* Parcelable Implementation */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field order and types here define the parcel format, so keep them in step with the
        // Parcel constructor. Booleans are written as 1 or 0 and read back by comparing with 1.
        parcel.writeLong(artistId);
        parcel.writeString(name);
        parcel.writeString(nameSort);
        parcel.writeString(subtitle);
        parcel.writeLong(ranking);
        parcel.writeInt((featured) ? 1 : 0);
        parcel.writeInt((hidden) ? 1 : 0);
        parcel.writeLong(updatedAt);
        parcel.writeString(imageUrl);
        parcel.writeString(thumbUrl);
        parcel.writeString(websiteUrl);
        parcel.writeString(spotifyUrl);
        parcel.writeString(soundcloudUrl);
        parcel.writeString(youtubeUrl);
        parcel.writeString(appleMusicUrl);
        parcel.writeString(facebookUrl);
        parcel.writeString(instagramUrl);
        parcel.writeString(twitterUrl);
        parcel.writeString(bio);
        parcel.writeLong(sortRank);
        parcel.writeLong(popularityRank);
        parcel.writeInt((featuredVideo) ? 1 : 0);
        parcel.writeInt((favoriteFlag) ? 1 : 0);
        parcel.writeString(hometown);
        parcel.writeInt((active) ? 1 : 0);
        parcel.writeLong(lastSyncTime);
    }
}
