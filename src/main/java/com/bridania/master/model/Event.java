/*
 * Represents one event with its timing, venue, ticketing and review fields, built through
 * EventTable and carried between components as a Parcel. getScheduleCount and isScheduled look up
 * the user's schedule state through ScheduledEvent on each call instead of relying on stored
 * values alone. The nested EventArtistQuery links an event to its artists: it asks DatabaseQueries
 * for the artist ids and resolves each one through the ModelCore instance. Parcel reads and writes
 * follow one shared order.
 */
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
    /**
     * Single shared EventTable instance used as this model's factory.
     */
    public static final EventTable FACTORY = new EventTable();

    /**
     * Android looks up this static field by name to rebuild an Event from a Parcel.
     */
    public static final Parcelable.Creator<Event> CREATOR = new EventCreator();

    protected long eventId;
    protected long eventTypeId;
    protected long stageId;
    protected long artistId;
    String subtitle;
    protected String title;
    String showInfo;
    protected long startSeconds;
    protected long endSeconds;
    protected long scheduleCount;
    long scheduledTime;
    boolean multiArtist;
    String ticketingUrl;
    String alertMessage;
    boolean featured;
    String ticketStatus;
    boolean paid;
    int numberOfReviews;
    double averageRating;
    protected long doorDate;
    String venueName;
    String venueAddress;
    String venueState;
    String venueCity;
    String venueZip;
    double eventCapacity;
    double ticketsAvailable;
    boolean waitlisted;
    long seriesId;
    long extraId;
    int sortIndex;
    long startMillis;
    /**
     * Like startMillis, this is not parceled, so it is 0 on an Event rebuilt from a Parcel.
     */
    public long endMillis;
    String registrationUrl;


    public Event() {

    }

    /**
     * Reads must follow the order written in writeToParcel. That includes venueCity before venueState,
     * which differs from the field declaration order. extraId, sortIndex and startMillis are not
     * in the parcel and come back as 0.
     */
    public Event(Parcel p) {

        eventId = p.readLong();
        eventTypeId = p.readLong();
        stageId = p.readLong();
        artistId = p.readLong();
        subtitle = p.readString();
        title = p.readString();
        showInfo = p.readString();
        startSeconds = p.readLong();
        endSeconds = p.readLong();
        scheduleCount = p.readLong();
        scheduledTime = p.readLong();
        // Booleans are read as ints; only exactly 1 becomes true.
        multiArtist = (p.readInt() == 1);
        ticketingUrl = p.readString();
        alertMessage = p.readString();
        featured = (p.readInt() == 1);
        ticketStatus = p.readString();
        paid = (p.readInt() == 1);
        numberOfReviews = p.readInt();
        averageRating = p.readDouble();
        doorDate = p.readLong();
        venueName = p.readString();
        venueAddress = p.readString();
        venueCity = p.readString();
        venueState = p.readString();
        venueZip = p.readString();
        eventCapacity = p.readDouble();
        ticketsAvailable = p.readDouble();
        waitlisted = (p.readInt() == 1);
        seriesId = p.readLong();
        registrationUrl = p.readString();
    }

    @Override
    public long getId() {
        return eventId;
    }


    @Override
    public ModelType getModelType() {
        return ModelType.EVENT;
    }

    public long getEventTypeId() {
        return eventTypeId;
    }

    public long getStageId() {
        return stageId;
    }

    public long getArtistId() {
        return artistId;
    }

    public String getTitle() {
        return title;
    }

    public String getShowInfo() {
        return showInfo;
    }

    public long getStartSeconds() {
        return startSeconds;
    }

    public long getStartTimeMillis() {
        // Converts seconds to milliseconds, so 90 seconds gives 90000. The multiplication is done
        // in long arithmetic, so it does not wrap at the int limit.
        return startSeconds * 1000;
    }

    public long getStartTime() {
        // Same value as getStartSeconds; callers that need milliseconds use getStartTimeMillis.
        return startSeconds;
    }

    public long getEndSeconds() {
        return endSeconds;
    }

    public long getScheduleCount() {
        // Adjusts the stored count by the pending schedule state. With a count of 5, a pending
        // schedule gives 6, a pending unschedule gives 4, and no pending change gives 5.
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

        return scheduleCount + delta;
    }

    public boolean isScheduled() {
        // Reads the user's current state on each call; this flag is not stored on the Event,
        // unlike scheduleCount.
        return new ScheduledEvent(eventId).isScheduled();
    }

    public boolean isWaitlisted() {
        return waitlisted;
    }

    public boolean isMultiArtist() {
        return this.multiArtist;
    }

    public String getTicketingUrl() {
        return ticketingUrl;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public boolean isFeatured() {
        return featured;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public boolean isPaid() {
        return paid;
    }

    public double getAverageRating() {
        return averageRating;
    }

    public int getNumberOfReviews() {
        return numberOfReviews;
    }

    public double getTicketsAvailable() {
        return ticketsAvailable;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public long getStartMillis() {
        // The result equals startMillis in every case: a nonzero value is returned directly and 0
        // yields 0.
        return Long.valueOf(startMillis) != null && startMillis != 0 ? startMillis : 0;
    }

    public String getRegistrationUrl() {
        return registrationUrl;
    }
    public String getDiscoverTitle() {
        return getTitle();
    }
    public String getDiscoverDetail() {
        // Discover lists use the subtitle as the detail line.
        return getSubtitle();
    }

    /* Parcelable Implementation */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Order must mirror the Parcel constructor read for read. Capacity, tickets available and
        // rating are written as doubles and must be read back as doubles.
        parcel.writeLong(eventId);
        parcel.writeLong(eventTypeId);
        parcel.writeLong(stageId);
        parcel.writeLong(artistId);
        parcel.writeString(subtitle);
        parcel.writeString(title);
        parcel.writeString(showInfo);
        parcel.writeLong(startSeconds);
        parcel.writeLong(endSeconds);
        parcel.writeLong(scheduleCount);
        parcel.writeLong(scheduledTime);
        parcel.writeInt((multiArtist) ? 1 : 0);
        parcel.writeString(ticketingUrl);
        parcel.writeString(alertMessage);
        parcel.writeInt((featured) ? 1 : 0);
        parcel.writeString(ticketStatus);
        parcel.writeInt((paid) ? 1 : 0);
        parcel.writeInt(numberOfReviews);
        parcel.writeDouble(averageRating);
        parcel.writeLong(doorDate);
        parcel.writeString(venueName);
        parcel.writeString(venueAddress);
        parcel.writeString(venueCity);
        parcel.writeString(venueState);
        parcel.writeString(venueZip);
        parcel.writeDouble(eventCapacity);
        parcel.writeDouble(ticketsAvailable);
        parcel.writeInt((waitlisted) ? 1 : 0);
        parcel.writeLong(seriesId);
        parcel.writeString(registrationUrl);
    }

    /** The artists taking part in an event (its EventArtists rows). */
    public static class EventArtistQuery {

        /**
         * Makes one ModelCore lookup per artist id from DatabaseQueries, keeping the order the
         * query returns. An event with no artists gives an empty list. Each result is cast to
         * Artist, so the ARTIST lookup must return Artist instances.
         */
        public static List<Artist> getArtists(Database database, Event event) {
            List<Artist> artists = new ArrayList<Artist>();
            for (Long artistId : DatabaseQueries.getArtistIdsForEvent(database, event.getId())) {
                artists.add((Artist) ModelCore.getInstance().getModel(ModelType.ARTIST, artistId));
            }
            return artists;
        }
    }
}
