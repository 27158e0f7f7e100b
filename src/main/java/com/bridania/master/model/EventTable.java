/*
 * Defines the Events table and loads events from it. fromCursor copies a row into an Event: it
 * reads the core columns directly and the optional ones inside guarded blocks, then derives
 * millisecond times from the second values. loadEvents and loadEventsWhere first pick event ids
 * from Events and fetch each full Event through ModelCore by id. They then query Artists and
 * attach the artist's BigImage as the subtitle. loadEventsWhere also reads a sort order from
 * FeaturedEvents and sorts by it. loadArtistsForEvent joins Artists with EventArtists to find the
 * artists linked to an event.
 */
package com.bridania.master.model;

import android.database.Cursor;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.AbstractModel;
import com.bridania.master.modelcore.BooleanFieldParser;
import com.bridania.master.modelcore.DoubleFieldParser;
import com.bridania.master.modelcore.LongFieldParser;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.StringFieldParser;
import com.bridania.master.util.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class EventTable extends AbstractModel {

    /**
     * These column names are used by the parsers, fromCursor and the loader queries. The create
     * statement spells them out literally, so a rename must be made in both places.
     */
    protected static final String COL_ID = "EventId";
    protected static final String COL_EVENT_TYPE_ID = "EventTypeId";
    protected static final String COL_STAGE_ID = "StageId";
    protected static final String COL_ARTIST_ID = "ArtistId";
    protected static final String COL_TITLE = "EventTitle";
    protected static final String COL_START_TIME = "StartTime";
    protected static final String COL_END_TIME = "EndTime";
    protected static final String COL_SCHEDULED = "Scheduled";
    protected static final String COL_SCHEDULED_TIME = "ScheduledTime";
    protected static final String COL_IS_MULTI_ARTIST = "IsMultiArtist";
    protected static final String COL_TICKETING_URL = "TicketingUrl";
    protected static final String COL_SHOW_INFO = "ShowInfo";
    protected static final String COL_ALERT_MESSAGE = "AlertMessage";
    protected static final String COL_IS_FEATURED = "IsFeatured";
    protected static final String COL_TICKET_STATUS = "TicketStatus";
    protected static final String COL_IS_PAID = "IsPaidEvent";
    protected static final String COL_NUMBER_OF_REVIEWS = "NumberOfReviews";
    protected static final String COL_AVERAGE_RATING = "AverageRating";
    protected static final String COL_DOOR_DATE = "DoorDate";
    protected static final String COL_VENUE_NAME = "venueName";
    protected static final String COL_VENUE_ADDRESS = "venueAddress";
    protected static final String COL_VENUE_CITY = "venueCity";
    protected static final String COL_VENUE_STATE = "venueState";
    protected static final String COL_VENUE_ZIP = "venueZip";
    protected static final String COL_EVENT_CAPACITY = "EventCapacity";
    protected static final String COL_TICKETS_AVAILABLE = "TicketsAvailable";
    protected static final String COL_IS_WAITLISTED = "Waitlisted";
    protected static final String COL_SERIES_ID = "SchedulingServiceEventId";
    protected static final String COL_REGISTRATION_URL = "RegistrationUrl";

    @Override
    public Collection<String> getFieldNames() {
        // Returns a one-element list holding the table name.
        return Arrays.asList("Events");
    }

    @Override
    public String getCreateTableSql() {
        // IsScheduled, IsDirty, AbsoluteStartTime and AbsoluteEndTime have no parser and are not
        // read by fromCursor. RegistrationUrl is given no type, so SQLite keeps whatever value
        // type is written to it.
        return "CREATE TABLE IF NOT EXISTS Events(EventId INTEGER PRIMARY KEY,"
                + "EventTypeId \t\t\tINTEGER,"
                + "StageId \t\t\t\tINTEGER,"
                + "ArtistId \t\t\tINTEGER,"
                + "EventTitle \t\t\tTEXT,"
                + "StartTime \t\t\tINTEGER,"
                + "EndTime \t\t\t\tINTEGER,"
                + "Scheduled \t\t\tINTEGER,"
                + "IsScheduled \t\t\tINTEGER,"
                + "IsDirty \t\t\t\tINTEGER,"
                + "ScheduledTime \t\tINTEGER,"
                + "IsMultiArtist \t\tINTEGER,"
                + "TicketingUrl\t\t\tSTRING,"
                + "ShowInfo TEXT,"
                + "AlertMessage TEXT,"
                + "IsFeatured INTEGER,"
                + "TicketStatus TEXT,"
                + "IsPaidEvent INTEGER,"
                + "NumberOfReviews INTEGER,"
                + "AverageRating DOUBLE,"
                + "DoorDate INTEGER,"
                + "venueName TEXT,"
                + "venueAddress TEXT,"
                + "venueCity TEXT,"
                + "venueState TEXT,"
                + "venueZip TEXT,"
                + "EventCapacity DOUBLE,"
                + "TicketsAvailable DOUBLE,"
                + "Waitlisted INTEGER,"
                + "SchedulingServiceEventId INTEGER,"
                + "AbsoluteStartTime INTEGER,"
                + "AbsoluteEndTime INTEGER,"
                + "RegistrationUrl)"
                ;
    }

    /**
     * Each parser reads the column passed to its constructor and is stored under the name it is
     * registered with. ScheduledTime is read in fromCursor but has no parser registered here.
     */
    EventTable() {
        // Register all the parsers
        super();
        registerParser(COL_ID, new LongFieldParser(COL_ID));
        registerParser(COL_EVENT_TYPE_ID, new LongFieldParser(COL_EVENT_TYPE_ID));
        registerParser(COL_STAGE_ID, new LongFieldParser(COL_STAGE_ID));
        registerParser(COL_ARTIST_ID, new LongFieldParser(COL_ARTIST_ID));
        // The title parser is registered under the key "Title" but reads the EventTitle column, so
        // its registry key differs from the column name it reads.
        registerParser("Title", new StringFieldParser(COL_TITLE));
        registerParser(COL_START_TIME, new LongFieldParser(COL_START_TIME));
        registerParser(COL_END_TIME, new LongFieldParser(COL_END_TIME));
        registerParser(COL_SCHEDULED, new LongFieldParser(COL_SCHEDULED));
        registerParser(COL_IS_MULTI_ARTIST, new BooleanFieldParser(COL_IS_MULTI_ARTIST));
        registerParser(COL_TICKETING_URL, new StringFieldParser(COL_TICKETING_URL));
        registerParser(COL_SHOW_INFO, new StringFieldParser(COL_SHOW_INFO));
        registerParser(COL_ALERT_MESSAGE, new StringFieldParser(COL_ALERT_MESSAGE));
        registerParser(COL_IS_FEATURED, new BooleanFieldParser(COL_IS_FEATURED));
        registerParser(COL_TICKET_STATUS, new StringFieldParser(COL_TICKET_STATUS));
        registerParser(COL_IS_PAID, new BooleanFieldParser(COL_IS_PAID));
        registerParser(COL_NUMBER_OF_REVIEWS, new LongFieldParser(COL_NUMBER_OF_REVIEWS));
        registerParser(COL_AVERAGE_RATING, new DoubleFieldParser(COL_AVERAGE_RATING));
        registerParser(COL_DOOR_DATE, new StringFieldParser(COL_DOOR_DATE));
        registerParser(COL_VENUE_NAME, new StringFieldParser(COL_VENUE_NAME));
        registerParser(COL_VENUE_ADDRESS, new StringFieldParser(COL_VENUE_ADDRESS));
        registerParser(COL_VENUE_CITY, new StringFieldParser(COL_VENUE_CITY));
        registerParser(COL_VENUE_STATE, new StringFieldParser(COL_VENUE_STATE));
        registerParser(COL_VENUE_ZIP, new StringFieldParser(COL_VENUE_ZIP));
        registerParser(COL_EVENT_CAPACITY, new DoubleFieldParser(COL_EVENT_CAPACITY));
        registerParser(COL_TICKETS_AVAILABLE, new DoubleFieldParser(COL_TICKETS_AVAILABLE));
        registerParser(COL_IS_WAITLISTED, new BooleanFieldParser(COL_IS_WAITLISTED));
        registerParser(COL_SERIES_ID, new LongFieldParser(COL_SERIES_ID));
        registerParser(COL_REGISTRATION_URL, new StringFieldParser(COL_REGISTRATION_URL));

    }

    /**
     * Returns the id column name "EventId".
     */
    @Override
    public String getIdColumn() {
        return COL_ID;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.EVENT;
    }

    @Override
    public String getTableName() {
        return "Events";
    }

    @Override
    public Model fromCursor(Cursor c) {
        // A fresh Event is built on each call and filled from the cursor's current row.
        Event event = new Event();

        // These core reads sit outside any try block, so whatever a read throws propagates to the
        // caller.
        event.eventId = readLong(c, COL_ID);
        event.eventTypeId = readLong(c, COL_EVENT_TYPE_ID);
        event.stageId = readLong(c, COL_STAGE_ID);
        event.artistId = readLong(c, COL_ARTIST_ID);

        event.title = readString(c, COL_TITLE);
        event.startSeconds = readLong(c, COL_START_TIME);
        event.endSeconds = readLong(c, COL_END_TIME);
        event.scheduleCount = readLong(c, COL_SCHEDULED);
        event.scheduledTime = readLong(c,COL_SCHEDULED_TIME);
        event.multiArtist = readBoolean(c, COL_IS_MULTI_ARTIST);
        event.ticketingUrl = readString(c, COL_TICKETING_URL);

        // Once one read here throws, the rest of the block is skipped and those fields keep their
        // defaults; the error is logged and the event is still returned. For example, if
        // AverageRating fails, DoorDate through RegistrationUrl are left unset.
        try {
            // These columns may not exist
            event.alertMessage = readString(c, COL_ALERT_MESSAGE);
            event.featured = readBoolean(c, COL_IS_FEATURED);
            event.ticketStatus = readString(c, COL_TICKET_STATUS);
            event.paid = readBoolean(c, COL_IS_PAID);
            event.showInfo = readString(c, COL_SHOW_INFO);
            event.numberOfReviews = readInt(c, COL_NUMBER_OF_REVIEWS);
            event.averageRating = readDouble(c, COL_AVERAGE_RATING);
            event.doorDate = readLong(c, COL_DOOR_DATE);
            event.venueName = readString(c, COL_VENUE_NAME);
            event.venueAddress = readString(c, COL_VENUE_ADDRESS);
            event.venueCity = readString(c, COL_VENUE_CITY);
            event.venueState = readString(c, COL_VENUE_STATE);
            event.venueZip = readString(c, COL_VENUE_ZIP);
            event.eventCapacity = readDouble(c, COL_EVENT_CAPACITY);
            event.ticketsAvailable = readDouble(c, COL_TICKETS_AVAILABLE);
            event.seriesId = readLong(c, COL_SERIES_ID);
            event.registrationUrl = readString(c, COL_REGISTRATION_URL);
        } catch (RuntimeException e) {
            Log.e(Event.TAG, "Error reading model data that may not exist", e);
        }

        // This read has its own guard, so a missing column here leaves the default; the two below
        // run outside any guarded block.
        try {
            event.waitlisted = readBoolean(c, COL_IS_WAITLISTED);
        } catch (RuntimeException e) {
            Log.e(Event.TAG, "Error reading model data that may not exist", e);
        }
        // These two are derived from startSeconds and endSeconds, so they must stay after the
        // reads that set those fields.
        event.startMillis = TimeUtils.convertTime(event.startSeconds);
        event.endMillis = TimeUtils.convertTime(event.endSeconds);

        return event;
    }


    /**
     * Returns events ordered by Scheduled count descending and then by title, each with its
     * artist's BigImage as subtitle. Ids come from a cancellable query on the active database,
     * with filterText passed along. Each id is resolved through ModelCore, and ids whose lookup
     * throws are logged and skipped. An event is kept only when its artist row is found; when
     * includeBigImages is true, that row's BigImage must also be not null. A null cursor yields an
     * empty list.
     */
    public List<Event> loadEvents(String filterText, boolean includeBigImages) {

        List<Event> events = new ArrayList<>();

        Database db = DatabaseProvider.getActiveDatabase();

        // Only EventId is selected because the full row is loaded later through ModelCore, so the
        // ordering here decides the order of the list.
        Cursor cursor = db.queryWithCancellation(getTableName(), new String[] {COL_ID}, null, null, null, null, COL_SCHEDULED + " DESC, " + COL_TITLE + " ASC", filterText);

        if (cursor != null) {
            try {
                int index = cursor.getColumnIndex(COL_ID);
                while (cursor.moveToNext()) {

                    Event event;
                    try {
                        event = (Event) ModelCore.getInstance().getModel(getModelType(), cursor.getLong(index));
                    } catch (Exception e) {
                        Log.e(Event.TAG, "Null event returned from id " + cursor.getLong(index), e);
                        continue;
                    }

                    String selection = COL_ARTIST_ID + " = ?";
                    if (includeBigImages) {
                        // With this filter an artist whose BigImage is null yields no row, so
                        // moveToFirst fails and the event is dropped.
                        selection += " AND BigImage NOT NULL";
                    }

                    // The artist id is bound as a string built by concatenation; for example,
                    // artistId 42 becomes "42".
                    Cursor artistCursor = db.query("Artists", new String[] {"BigImage"}, selection, new String[] {event.artistId + ""}, null, null, null);
                    try {
                        if (artistCursor.moveToFirst()) {
                            event.subtitle = artistCursor.getString(artistCursor.getColumnIndex("BigImage"));
                            events.add(event);
                        }
                    } catch (Exception e) {
                        // An exception while reading the artist row is printed and the loop moves
                        // on, leaving this event out of the result.
                        e.printStackTrace();
                    } finally {
                        // Each per-event cursor is closed in finally, so the loop does not leave
                        // one cursor open per event.
                        artistCursor.close();
                    }
                }
            } finally {
                cursor.close();
            }
        }

        return events;
    }

    /**
     * Selects rows whose IsFeatured value matches the bound argument "1".
     */
    public List<Event> loadFeaturedEvents() {
        return loadEventsWhere(COL_IS_FEATURED + " = ?", new String[] {"1"});
    }

    /**
     * Runs where and args against Events and resolves each id through ModelCore. An event is kept
     * only if it has both a FeaturedEvents row and an Artists row; its SortOrder becomes sortIndex
     * and the artist's BigImage becomes its subtitle. The result is then sorted by sortIndex
     * through EventTimeComparator, so the query order does not decide the final order.
     */
    public List<Event> loadEventsWhere(String where, String[] args) {
        List<Event> events = new ArrayList<>();

        Database db = DatabaseProvider.getActiveDatabase();

        // Title and ArtistId are selected, but only EventId is read from this cursor.
        Cursor cursor = db.query(getTableName(), new String[] {COL_ID, COL_TITLE, COL_ARTIST_ID}, where, args, null, null, null);

        if (cursor != null) {
            try {
                int index = cursor.getColumnIndex(COL_ID);
                while (cursor.moveToNext()) {

                    Event event;
                    try {
                        event = (Event) ModelCore.getInstance().getModel(getModelType(), cursor.getLong(index));
                    } catch (Exception e) {
                        Log.e(Event.TAG, "Null event returned from id " + cursor.getLong(index), e);
                        continue;
                    }

                    Cursor sortCursor = db.query("FeaturedEvents", new String[] {"SortOrder"}, "EventId = ?", new String[] {cursor.getLong(index) + ""}, null, null, null);
                    Cursor artistCursor = db.query("Artists", new String[] {"BigImage"}, "ArtistId = ?", new String[] {event.artistId + ""}, null, null, null);
                    try {
                        // Both lookups must find a row, so an event missing from FeaturedEvents or
                        // with no matching artist is left out. Unlike loadEvents, there is no
                        // catch here, so a read error propagates after the finally closes both
                        // cursors.
                        if (sortCursor.moveToFirst() && artistCursor.moveToFirst()) {
                            event.sortIndex = sortCursor.getInt(sortCursor.getColumnIndex("SortOrder"));
                            event.subtitle = artistCursor.getString(artistCursor.getColumnIndex("BigImage"));
                            events.add(event);
                        }
                    } finally {
                        artistCursor.close();
                        sortCursor.close();
                    }
                }
            } finally {
                cursor.close();
            }
        }

        if (events != null) {
            // Sorts ascending by sortIndex; for example, sort orders 3, 1, 2 yield events in the
            // order 1, 2, 3.
            Collections.sort(events, new EventTimeComparator(this));
        }

        return events;
    }

    /**
     * Finds the artists linked to the event through EventArtists, in the order the join returns
     * them, and resolves each through ModelCore. The id comes from column 0 of SELECT *, which is
     * the first column of Artists because Artists is listed first in FROM. An exception stops the
     * loop but keeps the artists added so far, and the cursor is closed in finally.
     */
    public List<Artist> loadArtistsForEvent(Database db, Event event) {
        List<Artist> artists = new ArrayList<>();
        String sql = "SELECT * FROM Artists, EventArtists WHERE (Artists.ArtistId = EventArtists.ArtistId AND EventArtists.EventId=?)";
        Cursor c = db.rawQueryWithArgs(sql, new String[] {String.valueOf(event.getId())});

        try {

            if (c.moveToFirst()) {
                do {
                    artists.add((Artist) ModelCore.getInstance().getModel(ModelType.ARTIST, c.getLong(0)));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        return artists;
    }

}
