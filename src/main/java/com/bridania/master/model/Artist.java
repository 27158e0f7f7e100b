/*
 * Holds one artist's profile fields and exposes them to list, discover and title screens, and
 * carries them between Android components as a Parcel. Most getters return stored fields as they
 * are. getLikes and hasScheduledEvent instead read other stores each time they are called: the
 * pending like state through ArtistLike, and the event and schedule tables through the active
 * databases. Their answers can therefore change while the object itself stays the same. The Parcel
 * constructor and writeToParcel share one fixed field order that must be kept in step, and the
 * detail field is not parceled.
 */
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
    /**
     * Single shared ArtistTable instance used as this model's factory.
     */
    public static final ArtistTable FACTORY = new ArtistTable();

    /**
     * Android looks up this static field by name to rebuild an Artist from a Parcel.
     */
    public static final Parcelable.Creator<Artist> CREATOR = new ArtistCreator();

    long artistId;
    long likedTime;
    String name;
    String artistTitle;
    String artistCompany;
    String artistBio;
    String shoutOut;
    String twitter;
    String bigImage;
    String soundCloud;
    String video;
    String website;
    String originalImage;
    String masterImage;
    String listViewImage;
    String smallImage;
    boolean active;
    long likes;
    long featuredSortOrder;
    boolean featured;
    long timelineLineupId;
    long timelineArtistId;
    boolean lineup;
    String facebook;
    boolean multiArtist;
    boolean dirty;

    /**
     * Not written to the Parcel, so it is null on an Artist rebuilt from one.
     */
    public EventTypeModel detail;

    /**
     * -1 is the default for both timeline ids when a row supplies none.
     */
    Artist() {
        timelineArtistId = -1;
        timelineLineupId = -1;
    }

    /**
     * Sets the same -1 defaults as the no-arg constructor, but the timeline ids read further down
     * from the Parcel replace them.
     */
    public Artist(Parcel p) {
        timelineArtistId = -1;
        timelineLineupId = -1;

        artistId = p.readLong();
        name = p.readString();
        artistTitle = p.readString();
        artistCompany = p.readString();
        likes = p.readLong();
        // Booleans travel as ints; only exactly 1 reads back as true.
        featured = (p.readInt() == 1);
        dirty = (p.readInt() == 1);
        likedTime = p.readLong();
        artistBio = p.readString();
        shoutOut = p.readString();
        twitter = p.readString();
        soundCloud = p.readString();
        video = p.readString();
        website = p.readString();
        originalImage = p.readString();
        masterImage = p.readString();
        listViewImage = p.readString();
        smallImage = p.readString();
        bigImage = p.readString();
        timelineArtistId = p.readLong();
        timelineLineupId = p.readLong();
        lineup = (p.readInt() == 1);
        multiArtist = (p.readInt() == 1);
        facebook = p.readString();
        active = (p.readInt() == 1);
        featuredSortOrder = p.readLong();
    }


    @Override
    public long getId() {
        return artistId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.ARTIST;
    }

    public boolean hasTwitter() {
        return !TextUtils.isEmpty(twitter);
    }

    public String getTwitter() {
        return twitter;
    }

    public String getTwitterHandle() {
        return getTwitter();
    }

    public boolean hasTwitterHandle() {
        return hasTwitter();
    }

    public boolean hasFacebook() {
        return !TextUtils.isEmpty(facebook);
    }

    public String getFacebook() {
        return facebook;
    }

    public boolean hasSoundCloud() {
        return !TextUtils.isEmpty(soundCloud);
    }

    public String getSoundCloud() {
        return soundCloud;
    }

    public boolean hasVideo() {
        return !TextUtils.isEmpty(video);
    }

    public String getVideo() {
        return video;
    }

    public boolean hasWebsite() {
        // Behaves like the TextUtils.isEmpty checks in the other has methods: null and the empty
        // string both give false.
        return website != null && website.length() > 0;
    }

    public String getWebsite() {
        return this.website;
    }

    public String getOriginalImage() {
        return this.originalImage;
    }

    @Override
    public String getTitle() {
        // Drops a single leading space only, so " Band" becomes "Band" while "  Band" becomes "
        // Band". Needs a non-null name.
        return (name.startsWith(" ")) ? name.substring(1) : name;
    }

    public long getLikes() {
        // The stored like count is adjusted by the pending like state. With 10 likes, a
        // pending like gives 11, a pending unlike gives 9, and no pending change gives 10.
        long delta = 0;

        // counts a like or unlike that is still pending
        ArtistLike artistLike = new ArtistLike(artistId);
        // A new ArtistLike is built on every call, so the adjustment follows the pending state at
        // call time rather than anything cached on this object.
        boolean stateDirty = artistLike.isDirty();
        boolean stateLiked = artistLike.isLiked();

        if (stateDirty && stateLiked) {
            delta = 1;
        } else if (stateDirty && !stateLiked) {
            delta = -1;
        }

        return likes + delta;
    }

    public long getPopularityScore() {
        // Uses the adjusted count from getLikes, so a pending like or unlike moves the score as
        // well.
        return getLikes();
    }

    public String getArtistBio() {
        return artistBio;
    }

    public String getMasterImage() {
        return this.masterImage;
    }

    public String getListViewImage() {
        return this.listViewImage;
    }

    public String getSmallImage() {
        return this.smallImage;
    }

    public String getBigImage() {
        return bigImage;
    }

    public boolean isFeatured() {
        return featured;
    }

    public boolean isLineup() {
        return lineup;
    }

    // true if any of this artist's events is in the user's schedule
    public boolean hasScheduledEvent() {
        // Event ids come from the active event database and scheduled ids from the active user
        // database; the two lists are matched in memory below.
        Database db = DatabaseProvider.getActiveDatabase();
        Database userDb = DatabaseProvider.getActiveUserDatabase();

        List<Long> eventIds = DatabaseQueries.getEventIdsForArtist(db, artistId);
        List<Long> scheduledIds = ScheduledEvent.getScheduledIds(userDb);

        // Returns at the first event id that also appears in the scheduled list. Each contains
        // call scans that list, so the cost grows with the number of events times the number of
        // scheduled ids. An artist with no events gives false.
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
        // The subtitle slot carries the big image URL, not descriptive text.
        return getBigImage();
    }

        /* Parcelable Implementation */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field order here must match the Parcel constructor exactly, because Parcel values are
        // read back by position, not by name. A new field has to go in at the same spot in both
        // methods.
        parcel.writeLong(artistId);
        parcel.writeString(name);
        parcel.writeString(artistTitle);
        parcel.writeString(artistCompany);
        parcel.writeLong(likes);
        parcel.writeInt((featured) ? 1 : 0);
        parcel.writeInt((dirty) ? 1 : 0);
        parcel.writeLong(likedTime);
        parcel.writeString(artistBio);
        parcel.writeString(shoutOut);
        parcel.writeString(twitter);
        parcel.writeString(soundCloud);
        parcel.writeString(video);
        parcel.writeString(website);
        parcel.writeString(originalImage);
        parcel.writeString(masterImage);
        parcel.writeString(listViewImage);
        parcel.writeString(smallImage);
        parcel.writeString(bigImage);
        parcel.writeLong(timelineArtistId);
        parcel.writeLong(timelineLineupId);
        parcel.writeInt((lineup) ? 1 : 0);
        parcel.writeInt((multiArtist) ? 1 : 0);
        parcel.writeString(facebook);
        parcel.writeInt((active) ? 1 : 0);
        parcel.writeLong(featuredSortOrder);
    }
}
