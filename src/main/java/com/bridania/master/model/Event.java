package com.bridania.master.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridania.master.database.Database;
import com.bridania.master.discover.DiscoverItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.saves.ScheduledEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * POJO for an Event object
 *
 */
public class Event extends Model implements Parcelable, DiscoverItem {
    public static final String TAG = Event.class.getSimpleName();
    public static final EventTable FACTORY = new EventTable();

    public static final Parcelable.Creator<Event> CREATOR = new EventCreator();

    protected long eventId;
    protected long startTime;
    protected long endTime;
    protected long updatedAt;
    String subtitle;
    protected String title;
    String description;
    protected long durationSeconds;
    protected long endSeconds;
    protected long utcOffset;
    long lastSyncTime;
    boolean favorited;
    String imageUrl;
    String ticketUrl;
    boolean published;
    String venue;
    boolean allDay;
    int categoryId;
    double price;
    protected long displayOrder;
    String city;
    String state;
    String zipCode;
    String country;
    String parentId;
    double latitude;
    double longitude;
    boolean featured;
    long seriesId;
    long extraId;
    int sortIndex;
    long recurrenceId;
    public long endMillis;
    String footer;


    public Event() {

    }

    /**
     * Reads must follow the order written in writeToParcel. That includes country before zipCode,
     * which differs from the field declaration order. extraId, sortIndex and recurrenceId are not
     * in the parcel and come back as 0.
     */
    public Event(Parcel p) {

        eventId = p.readLong();
        startTime = p.readLong();
        endTime = p.readLong();
        updatedAt = p.readLong();
        subtitle = p.readString();
        title = p.readString();
        description = p.readString();
        durationSeconds = p.readLong();
        endSeconds = p.readLong();
        utcOffset = p.readLong();
        lastSyncTime = p.readLong();
        favorited = (p.readInt() == 1);
        imageUrl = p.readString();
        ticketUrl = p.readString();
        published = (p.readInt() == 1);
        venue = p.readString();
        allDay = (p.readInt() == 1);
        categoryId = p.readInt();
        price = p.readDouble();
        displayOrder = p.readLong();
        city = p.readString();
        state = p.readString();
        country = p.readString();
        zipCode = p.readString();
        parentId = p.readString();
        latitude = p.readDouble();
        longitude = p.readDouble();
        featured = (p.readInt() == 1);
        seriesId = p.readLong();
        footer = p.readString();
    }

    @Override
    public long getId() {
        return eventId;
    }


    @Override
    public ModelType getModelType() {
        return ModelType.EVENT;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getDurationSeconds() {
        return durationSeconds;
    }

    public long getDurationMillis() {
        // Converts seconds to milliseconds, so 5400 gives 5,400,000. The multiply is done in long,
        // so large durations do not wrap as an int would.
        return durationSeconds * 1000;
    }

    public long getDuration() {
        return durationSeconds;
    }

    public long getEndSeconds() {
        return endSeconds;
    }

    public long getScheduleCount() {
        long delta = 0;

        // counts a schedule change that is still pending
        ScheduledEvent scheduledEvent = new ScheduledEvent(eventId);
        boolean stateDirty = scheduledEvent.isDirty();
        boolean stateScheduled = scheduledEvent.isScheduled();

        if (stateDirty && stateScheduled) {
            delta = 1;
        } else if (stateDirty && !stateScheduled) {
            delta = -1;
        }

        return utcOffset + delta;
    }

    public boolean isScheduled() {
        // Builds a fresh ScheduledEvent on each call, and the result is not cached on the event.
        return new ScheduledEvent(eventId).isScheduled();
    }

    public boolean isFeatured() {
        return featured;
    }

    public boolean isFavorited() {
        return this.favorited;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTicketUrl() {
        return ticketUrl;
    }

    public boolean isPublished() {
        return published;
    }

    public String getVenue() {
        return venue;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public double getPrice() {
        return price;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public long getRecurrenceId() {
        return Long.valueOf(recurrenceId) != null && recurrenceId != 0 ? recurrenceId : 0;
    }

    public String getFooter() {
        return footer;
    }
    public String getDiscoverTitle() {
        return getTitle();
    }
    public String getDiscoverDetail() {
        return getSubtitle();
    }

    /* Parcelable Implementation */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Defines the parcel layout. Any field added or moved here must be changed at the same
        // position in the Parcel constructor.
        parcel.writeLong(eventId);
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
        parcel.writeLong(updatedAt);
        parcel.writeString(subtitle);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeLong(durationSeconds);
        parcel.writeLong(endSeconds);
        parcel.writeLong(utcOffset);
        parcel.writeLong(lastSyncTime);
        parcel.writeInt((favorited) ? 1 : 0);
        parcel.writeString(imageUrl);
        parcel.writeString(ticketUrl);
        parcel.writeInt((published) ? 1 : 0);
        parcel.writeString(venue);
        parcel.writeInt((allDay) ? 1 : 0);
        parcel.writeInt(categoryId);
        parcel.writeDouble(price);
        parcel.writeLong(displayOrder);
        parcel.writeString(city);
        parcel.writeString(state);
        parcel.writeString(country);
        parcel.writeString(zipCode);
        parcel.writeString(parentId);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeInt((featured) ? 1 : 0);
        parcel.writeLong(seriesId);
        parcel.writeString(footer);
    }

    /** The artists taking part in an event (its EventArtists rows). */
    public static class EventArtistQuery {

        public static List<Artist> getArtists(Database database, Event event) {
            List<Artist> artists = new ArrayList<Artist>();
            for (Long artistId : DatabaseQueries.getArtistIdsForEvent(database, event.getId())) {
                artists.add((Artist) ModelCore.getInstance().getModel(ModelType.ARTIST, artistId));
            }
            return artists;
        }
    }
}
