/*
 * Static read helpers that run SQL against a Database and turn the results into id lists, strings
 * or model objects for events, artists, map pins, parking, reviews, FAQs, news, schedule days,
 * stages, tickets, tags and weather. Most list queries select a single id column and hand the
 * cursor to readIds, which drains column 0 and closes the cursor, so each caller only has to build
 * the query. Most single-value lookups read the first row only and fall back to null, 0 or -1 when
 * there is none. Most methods query the Database they are given, but some choose one through
 * DatabaseProvider: the feed and news lookups switch to the global database in promoter mode with
 * global mode enabled. Composite lookups chain simpler ones, for example category names to
 * category ids to type ids to pin ids.
 */
package com.bridania.master.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.device.AppMode;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.saves.ScheduledEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Utility methods for commonly used queries to app databases
 */
public class DatabaseQueries {
    /**
     * Log tag for the diagnostic messages written by the map pin, notification and tag lookups.
     */
    private static final String TAG = DatabaseQueries.class.getSimpleName();

    /**
     * Private so the class is used only through its static methods.
     */
    private DatabaseQueries() {
        // To hide public Constructor because this class is Utils
    }

    /**
     * Using this method to help readability of many common naive queries used in this class. The cursor column 0
     * will be the target field to be parsed into Longs and returned as list.
     *
     * @param cursor SQL Cursor for which to read all longs (and close)
     * @return ArrayList of Longs from column 0 of cursor
     */
    public static ArrayList<Long> readIds(Cursor cursor) {
        ArrayList<Long> ids = new ArrayList<Long>();

        // The finally block closes the cursor even if reading a row throws, so the caller must not
        // touch the cursor after passing it here.
        try {
            // A fresh cursor sits before the first row, so moveToNext visits every row in query
            // order; an empty result gives an empty list, never null.
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }

        return ids;
    }

    /**
     * Same contract as readIds but reads column 0 as strings: it drains the cursor from the first
     * row, closes it in a finally block and returns an empty list when there are no rows.
     */
    public static ArrayList<String> readStrings(Cursor cursor) {
        ArrayList<String> ids = new ArrayList<String>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    ids.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return ids;
    }

    /**
     * Sorted by start time, with events that start together ordered alphabetically by title.
     */
    public static ArrayList<Long> getAllEventIds(Database db) {
        Cursor idCursor = db.rawQuery("SELECT EventId FROM Events ORDER BY StartTime ASC, EventTitle ASC");
        return readIds(idCursor);
    }

    public static ArrayList<Long> getEventIdsByType(Database db, long typeId) {
        Cursor idCursor = db.rawQueryWithArgs("SELECT EventId FROM Events WHERE EventTypeId=?",
                new String[]{String.valueOf(typeId)});

        return readIds(idCursor);
    }

    /**
     * Reads the EventArtists linking table rather than Events, and appends the numeric id straight
     * into the SQL text instead of binding it.
     */
    public static ArrayList<Long> getEventIdsByArtist(Database db, long artist_id) {
        Cursor idCursor = db.rawQuery("SELECT EventId FROM EventArtists WHERE ArtistId=" + artist_id);
        return readIds(idCursor);
    }

    public static ArrayList<Long> getAllEventTypeIds(Database db) {
        Cursor idCursor = db.rawQuery("SELECT EventTypeId FROM EventTypes");
        return readIds(idCursor);
    }

    /**
     * Clears the schedule: the ids of scheduled events are read from the database passed in, then
     * each one gets IsScheduled set to 0 in the ScheduledEvents table of the active user database,
     * one update per id. An empty id list returns at once without touching the user database.
     */
    public static void unscheduleAll(Database database) {
        List<Long> scheduledIds = ScheduledEvent.getScheduledIds(database);
        if (scheduledIds.isEmpty()) {
            return;
        } else {
            for (Long id : scheduledIds) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("IsScheduled", 0);
                // The active user database is fetched again on every pass, so all the updates go
                // to whichever user database is active while the loop runs.
                Database userDB = DatabaseProvider.getActiveUserDatabase();
                userDB.updateRows("ScheduledEvents", contentValues, "EventId=" + id);
            }
        }
    }

    /**
     * Order is whatever SQLite returns, since the query has no ORDER BY.
     */
    public static List<Long> getEventIdsByStage(Database db, long stageId) {
        Cursor cursor = db.rawQueryWithArgs("SELECT EventId FROM Events WHERE StageId=?", new String[]{ String.valueOf(stageId) });
        return readIds(cursor);
    }

    public static List<Long> getEventIdsByStageAndType(Database db, long stageId, long typeId) {
        Cursor cursor = db.rawQueryWithArgs("SELECT EventId FROM Events WHERE StageId=? AND EventTypeId=?", new String[]{
                String.valueOf(stageId),
                String.valueOf(typeId)
        });
        return readIds(cursor);
    }

    /**
     * The range is half-open, with begin included and end excluded: for begin 1000 and end 2000,
     * an event at 1999 is returned and one at 2000 is not, so adjacent ranges never return the
     * same event twice.
     */
    public static List<Long> getEventIdsInTimeRange(Database db, long beginEpoch, long endEpoch) {
        Cursor cursor = db.rawQueryWithArgs("SELECT EventId" +
                        " FROM Events" +
                        " WHERE StartTime >= ? AND" +
                        " StartTime < ?" +
                        " ORDER BY StartTime ASC, EventTitle ASC",
                new String[]{
                        String.valueOf(beginEpoch),
                        String.valueOf(endEpoch)
                });

        return readIds(cursor);
    }
    /**
     * Same half-open range as getEventIdsInTimeRange, narrowed to one event type; there is no
     * ORDER BY, so the results are not sorted by start time.
     */
    public static List<Long> getEventIdsInTimeRangeByType(Database db, long beginEpoch, long endEpoch, long typeId){
        Cursor cursor = db.rawQueryWithArgs("SELECT EventId" +
                        " FROM Events" +
                        " WHERE StartTime >= ? AND" +
                        " StartTime < ? AND" +
                        " EventTypeId = ?",
                new String[]{
                        String.valueOf(beginEpoch),
                        String.valueOf(endEpoch),
                        String.valueOf(typeId)
                });

        return readIds(cursor);
    }

    /**
     * The signature takes stageId first, but it is bound last because its placeholder comes after
     * the two time placeholders in the SQL.
     */
    public static List<Long> getEventIdsInTimeRangeByStage(Database db, long stageId, long beginEpoch, long endEpoch) {
        Cursor cursor = db.rawQueryWithArgs("SELECT EventId" +
                        " FROM Events" +
                        " WHERE StartTime >= ? AND" +
                        " StartTime < ? AND" +
                        " StageId=?",
                new String[]{
                        String.valueOf(beginEpoch),
                        String.valueOf(endEpoch),
                        String.valueOf(stageId)
                });

        return readIds(cursor);
    }

    /**
     * Event type ids in alphabetical order of the type name.
     */
    public static List<Long> getEventTypeIdsSorted(Database database) {
        Cursor cursor = database.rawQuery("SELECT EventTypeId FROM EventTypes ORDER BY EventTypeName ASC");
        return readIds(cursor);
    }

    /**
     * Merges events where the artist is the primary ArtistId on Events with events linked through
     * EventArtists. Primary events come first in query order, and each secondary id follows once.
     * For example, primary [5] and secondary [5, 9, 12], with 12 absent from Events, give [5, 9].
     */
    public static List<Long> getEventIdsForArtist(Database database, long artistId) {
        // get events by artist id
        List<Long> primaryArtistEvents = readIds(database.rawQueryWithArgs(
                "Select EventId FROM Events WHERE ArtistId=?",
                new String[]{String.valueOf(artistId)}));
        // Every event id is loaded so that EventArtists rows pointing at events missing from
        // Events can be skipped.
        List<Long> allEventIds = readIds(database.rawQuery(
                "Select EventId FROM Events"
        ));

        List<Long> eventsByPrimaryAndSecondaryArtists = new ArrayList<>(primaryArtistEvents);
        List<Long> secondaryArtistEvents = readIds(database.rawQueryWithArgs(
                "Select EventId FROM EventArtists WHERE ArtistId=?",
                new String[]{String.valueOf(artistId)})
        );
        // Uses List.contains on both lists, so the cost grows with the number of secondary events
        // times the list sizes.
        for (long eventId : secondaryArtistEvents) {
            if (!eventsByPrimaryAndSecondaryArtists.contains(eventId)) {
                if (allEventIds.contains(eventId)) {
                    eventsByPrimaryAndSecondaryArtists.add(eventId);
                }
            }
        }

        return eventsByPrimaryAndSecondaryArtists;
    }

    public static List<Long> getLineupArtistIds(Database db) {
        Cursor cursor = db.rawQuery("SELECT ArtistId FROM Artists WHERE IsLineup=1");
        return readIds(cursor);
    }

    /**
     * Returns 0 when no event has that id, so 0 also stands for "no artist".
     */
    public static long getArtistIdForEvent(Database db, long eventId) {
        long artistId = 0;

        Cursor artistIdCursor = db.rawQueryWithArgs("Select ArtistId FROM Events WHERE EventId=?", new String[]{String.valueOf(eventId)});
        try {
            if (artistIdCursor.moveToFirst()) {
                artistId = artistIdCursor.getLong(0);
            }
        } finally {
            artistIdCursor.close();
        }

        return artistId;
    }

    /**
     * Secondary artists come from the EventArtists linking table, in contrast with
     * getArtistIdForEvent's single ArtistId column.
     */
    public static List<Long> getArtistIdsForEvent(Database db, long eventId) {
        Cursor artistIdsCursor = db.rawQueryWithArgs("SELECT ArtistId FROM EventArtists WHERE EventId=?", new String[]{String.valueOf(eventId)});
        return readIds(artistIdsCursor);
    }

    /**
     * The argument is matched against EventTypeId, so callers pass a type id here; returns null
     * when no type matches.
     */
    public static String getEventTypeName(Database db, Long eventId) {
        Cursor cursor = db.rawQuery("SELECT EventTypeName FROM EventTypes WHERE EventTypeId=" + eventId);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Like getEventTypeName, the argument is matched against EventTypeId; returns null when no
     * type row exists.
     */
    public static String getEventTypeColor(Database db, Long eventId) {

        Cursor cursor = db.rawQuery("SELECT EventTypeColor FROM EventTypes WHERE EventTypeId=" + eventId);
        try {

            if (cursor.moveToFirst()) {

                String color = cursor.getString(0);

                // Ensures a leading '#': "FF0000" becomes "#FF0000", "#FF0000" is unchanged, and a
                // null or empty colour is returned as it is.
                if (color != null && !color.isEmpty() && !color.startsWith("#")) {
                    color = "#" + color;
                }
                return color;

            } else {
                return null;
            }

        } finally {
            cursor.close();
        }
    }

    /**
     * The argument is matched against EventTypeId; there is one ArtistId per matching event, so an
     * artist with several events of that type appears several times.
     */
    public static List<Long> getArtistIdsByEventType(Database db, long eventId) {
        Cursor cursor = db.rawQuery("SELECT ArtistId FROM Events WHERE EventTypeId=" + eventId);
        return readIds(cursor);
    }

    /**
     * Returns 0 when the category does not exist, which cannot be told apart from a stored order
     * of 0.
     */
    public static int getMapPinCategorySortOrder(Database db, long mapPinCategoryId) {
        int order = 0;
        Cursor cursor = db.rawQueryWithArgs("SELECT SortOrder FROM MapPinCategories WHERE MapPinCategoryId=?",
                new String[]{String.valueOf(mapPinCategoryId)});
        try {
            if (cursor.moveToFirst()) {
                order = cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        return order;
    }

    /**
     * Returns null when no category has that id.
     */
    public static String getMapPinCategoryName(Database db, long mapPinCategoryId) {
        String mapPinCategoryName = null;
        Cursor cursor = db.rawQueryWithArgs("SELECT MapPinCategoryName FROM MapPinCategories WHERE MapPinCategoryId=?",
                new String[]{String.valueOf(mapPinCategoryId)});
        try {
            if (cursor.moveToFirst()) {
                mapPinCategoryName = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return mapPinCategoryName;
    }

    public static String getMapPinTypeDisplayName(Database db, long mapPinTypeId) {
        String mapPinTypeDisplayName = null;
        Cursor cursor = db.rawQueryWithArgs("SELECT MapPinTypeDisplayName FROM MapPinTypes WHERE MapPinTypeId=?",
                new String[]{String.valueOf(mapPinTypeId)});
        try {
            if (cursor.moveToFirst()) {
                mapPinTypeDisplayName = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return mapPinTypeDisplayName;
    }

    /**
     * Looks up category ids for several names in one query, one bound placeholder per name.
     * Returns null rather than an empty list when nothing matches, and
     * getMapPinCategoryIdsForCategoryNames relies on that null.
     */
    public static List<Long> getMapPinCategoryIds(Database db, String[] names) {
        List<Long> mapPinCategoryIds = new ArrayList<Long>();
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            // Builds the comma-separated placeholder list: three names give "?,?,?", which matches
            // the three values bound from names.
            placeholders.append(i == 0 ? "?" : ",?");
        }
        Cursor cursor = db.rawQueryWithArgs("SELECT MapPinCategoryId FROM MapPinCategories WHERE MapPinCategoryName IN (" + placeholders + ")", names);
        try {
            if (cursor.moveToFirst()) {
                // Walks from the first row until past the last, collecting each id.
                for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                    mapPinCategoryIds.add(cursor.getLong(0));
                }
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
        return mapPinCategoryIds;
    }

    /**
     * The boxed Long return lets null mean "no category with that name", kept apart from a real
     * id.
     */
    public static Long getMapPinCategoryIdByName(Database db, String name) {
        long mapPinCategoryId = 0;
        Cursor cursor = db.rawQueryWithArgs("SELECT MapPinCategoryId FROM MapPinCategories WHERE MapPinCategoryName=?", new String[]{name});
        try {
            if (cursor.moveToFirst()) {
                mapPinCategoryId = cursor.getLong(0);
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
        return mapPinCategoryId;
    }

    /**
     * The id is bound as the string it is given, so SQLite compares it against MapPinTypeId in
     * text form.
     */
    public static String getMapPinTypeDisplayNameById(Database db, String id) {
        String mapPinTypeName = null;
        Cursor cursor = db.rawQueryWithArgs("SELECT MapPinTypeDisplayName FROM MapPinTypes WHERE MapPinTypeId=?", new String[]{id});
        try {
            if (cursor.moveToFirst()) {
                mapPinTypeName = cursor.getString(0);
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
        return mapPinTypeName;
    }

    /**
     * Returns only the first matching type; getMapPinIdsByTypeName follows every type that shares
     * the display name.
     */
    public static Long getMapPinTypeIdByName(Database db, String name) {
        long mapPinTypeId = 0;
        Cursor cursor = db.rawQueryWithArgs("SELECT MapPinTypeId FROM MapPinTypes WHERE MapPinTypeDisplayName=?", new String[]{name});
        try {
            if (cursor.moveToFirst()) {
                mapPinTypeId = cursor.getLong(0);
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
        return mapPinTypeId;
    }

    /**
     * Reads the type from the POI table, which holds the pins; returns null when the pin does not
     * exist.
     */
    public static Long getMapPinTypeIdForPin(Database db, long pinId) {
        long id = 0;

        Cursor cursor = db.rawQueryWithArgs("SELECT MapPinTypeId FROM POI WHERE MapPinId=?", new String[]{String.valueOf(pinId)});
        try {
            if (cursor.moveToFirst()) {
                id = cursor.getLong(0);
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
        return id;
    }

    /**
     * Returns null when no parking type has that id.
     */
    public static String getParkingTypeName(Database db, long typeId) {
        String name = null;
        Cursor cursor = db.rawQueryWithArgs("SELECT ParkingTypeName FROM ParkingTypes WHERE ParkingTypeId=?", new String[]{String.valueOf(typeId)});
        try {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return name;
    }

    public static List<Long> getAllMapPinCategoryIds(Database db) {
        Cursor cursor = db.rawQuery("SELECT MapPinCategoryId FROM MapPinCategories");
        return readIds(cursor);
    }

    /**
     * Several types may share a display name, so every matching type id is collected and the pins
     * of all of them are returned together.
     */
    public static List<Long> getMapPinIdsByTypeName(Database db, String name) {
        Cursor cursor = db.rawQueryWithArgs("SELECT MapPinTypeId FROM MapPinTypes WHERE MapPinTypeDisplayName=?", new String[]{name});
        List<Long> mapPinTypeId = readIds(cursor);
        return getMapPinIdsForTypes(db, mapPinTypeId);
    }

    /**
     * Two steps: the category's type ids, then the pins of each type; each type id is logged at
     * info level along the way.
     */
    public static List<Long> getMapPinIdsByCategory(Database db, int categoryId) {
        Cursor cursor = db.rawQueryWithArgs("SELECT MapPinTypeId FROM MapPinTypes WHERE MapPinCategoryId=?", new String[]{String.valueOf(categoryId)});
        List<Long> mapPinTypeIds = readIds(cursor);

        for (int i = 0; i < mapPinTypeIds.size(); i++) {
            Log.i(TAG, "type_id " + i + ": " + mapPinTypeIds.get(i));
        }
        return getMapPinIdsForTypes(db, mapPinTypeIds);
    }

    public static List<Long> getMapPinIdsByType(Database db, long typeId) {
        Cursor cursor = db.rawQueryWithArgs("SELECT MapPinId FROM POI WHERE MapPinTypeId=?", new String[]{String.valueOf(typeId)});
        List<Long> mapPinIds = readIds(cursor);
        return mapPinIds;
    }

    public static List<Long> getAllMapPinItemIds(Database db) {
        Cursor cursor = db.rawQuery("SELECT MapPinItemId FROM MapPinItem");
        return readIds(cursor);
    }

    /**
     * Collects the item ids of every pin in the category. The category id is narrowed to int for
     * getMapPinIdsByCategory; pins keep the order that call returns, and each pin's items follow
     * in MapPinItemSort order.
     */
    public static List<Long> getMapPinItemIdsByCategory(Database db, long catId) {
        List<Long> mapPinIds = getMapPinIdsByCategory(db, (int) catId);
        List<Long> mapPinItemIds = new ArrayList<Long>();
        for (Long id : mapPinIds) {
            mapPinItemIds.addAll(getMapPinItemIdsByPin(db, id));
        }

        return mapPinItemIds;
    }

    /**
     * MapPinItemSort is selected only for ordering; readIds reads column 0 alone, so the result
     * holds item ids.
     */
    public static List<Long> getMapPinItemIdsByPin(Database db, long pinId) {
        Cursor cursor = db.rawQueryWithArgs(
                "SELECT MapPinItemId, MapPinItemSort FROM MapPinItem WHERE MapPinId=? ORDER BY MapPinItemSort ASC",
                new String[]{String.valueOf(pinId)});
        return readIds(cursor);
    }

    /**
     * Each subtype id found is logged at info level before the list is returned.
     */
    public static List<Long> getSubTypeIdsByPin(Database db, long mapPinId) {
        Cursor cursor = db.rawQueryWithArgs("SELECT SubTypeId FROM MapPinSubType WHERE MapPinId=?",
                new String[]{String.valueOf(mapPinId)});
        List<Long> subTypeIds = DatabaseQueries.readIds(cursor);

        for (int i = 0; i < subTypeIds.size(); i++) {
            Log.i(TAG, "SubTypeId " + i + ": " + subTypeIds.get(i));
        }
        return subTypeIds;
    }

    /**
     * Assumes the SubType table has the id in column 0 and the name in column 1, because SELECT *
     * returns columns in table order; each SubType is built with the flag false.
     */
    public static List<SubType> getSubTypes(Database db) {
        List<SubType> poiCategories = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM SubType");
        try {
            if (cursor.moveToFirst()) {
                do {
                    poiCategories.add(new SubType(cursor.getLong(0), cursor.getString(1), false));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return poiCategories;
    }


    public static List<Long> getMapPinTypeIdsByCategory(Database db, long categoryId) {
        Cursor cursor = db.rawQueryWithArgs("SELECT MapPinTypeId FROM MapPinTypes WHERE MapPinCategoryId=?", new String[]{String.valueOf(categoryId)});
        return readIds(cursor);
    }

    public static List<Long> getAllMapPinTypeIds(Database db) {
        Cursor cursor = db.rawQuery("SELECT MapPinTypeId FROM MapPinTypes");
        return readIds(cursor);
    }

    /**
     * Returns a list, though a type id that identifies one MapPinTypes row yields at most one
     * category.
     */
    public static List<Long> getMapPinCategoryIdForType(Database db, long mapPinTypeId) {
        Cursor cursor = db.rawQueryWithArgs("SELECT MapPinCategoryId FROM MapPinTypes WHERE MapPinTypeId=?",
                new String[]{String.valueOf(mapPinTypeId)});
        return readIds(cursor);
    }

    public static ArrayList<String> getMapPinTypeNamesByCategory(Database db, long categoryId) {
        Cursor cursor = db.rawQueryWithArgs("SELECT MapPinTypeDisplayName FROM MapPinTypes WHERE MapPinCategoryId=?",
                new String[]{String.valueOf(categoryId)});
        return readStrings(cursor);
    }

    /**
     * Runs one query per type and joins the results in the order of the types, so an empty types
     * list gives an empty list without querying.
     */
    public static List<Long> getMapPinIdsForTypes(Database db, List<Long> types) {
        List<Long> mapPinIds = new ArrayList<Long>();

        for (Long type : types) {
            Cursor cursor = db.rawQueryWithArgs("SELECT MapPinId FROM POI WHERE MapPinTypeId=?",
                    new String[]{Long.toString(type)});
            List<Long> mapPins = DatabaseQueries.readIds(cursor);
            Log.d(TAG, "Found " + mapPins.size() + " matching pins for category " + types.get(0));

            mapPinIds.addAll(mapPins);
        }

        return mapPinIds;
    }

    /**
     * Resolves category names to pin ids through categories and types. It returns null when no
     * category name matches or when any step throws, after printing the stack trace.
     */
    public static List<Long> getMapPinIdsForCategoryNames(Database db, String[] categoryNames) {
        try {
            List<Long> categoryIds = getMapPinCategoryIds(db, categoryNames);

            if (categoryIds != null) {
                List<Long> typeIds = new ArrayList<Long>();
                for (Long categoryId : categoryIds) {
                    typeIds.addAll(getMapPinTypeIdsByCategory(db, categoryId));
                }

                if (typeIds != null) {
                    return getMapPinIdsForTypes(db, typeIds);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static List<Long> getAllParkingIds(Database db) {
        Cursor cursor = db.rawQuery("SELECT ParkingId FROM Parking");
        return readIds(cursor);

    }

    /**
     * Each row is turned into a ParkingTypeItem by the schema's fromCursor, reading the table
     * whose name that schema reports.
     */
    public static List<ParkingTypeItem> getAllParking(Database db) {
        List<ParkingTypeItem> parking = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM " + ParkingTypeItem.schema.getTableName());

        try {
            if (cursor.moveToFirst()) {
                do {
                    parking.add((ParkingTypeItem) ParkingTypeItem.schema.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return parking;
    }

    public static List<Long> getParkingIdsByType(Database db, long typeId) {
        Cursor cursor = db.rawQueryWithArgs("SELECT ParkingId FROM Parking WHERE ParkingTypeId = ?",
                new String[]{Long.toString(typeId)});
        return readIds(cursor);
    }

    /**
     * The query passes null columns, so every column is returned for fromCursor. On an empty
     * cursor moveToFirst leaves it after the last row, so the loop body never runs.
     */
    public static List<RecordInfo> getVendorReviews(Database db, long vendorId) {
        List<RecordInfo> vendorReviews = new ArrayList<>();
        Cursor cursor = db.query("VendorReviews", null, "VendorId=?", new String[]{Long.toString(vendorId)}, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                vendorReviews.add((VendorReview) VendorReview.table.fromCursor(cursor));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return vendorReviews;
    }

    /**
     * Keeps only reviews that have text, skipping empty strings, NULL and the literal text 'null'.
     */
    public static List<RecordInfo> getEventReviews(Database db, long eventId) {
        List<RecordInfo> eventReviews = new ArrayList<>();
        Cursor cursor = db.query("EventReviews", null, "EventId=? AND ReviewText!='' AND ReviewText IS NOT NULL AND ReviewText!='null'", new String[]{Long.toString(eventId)}, null, null, null);
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                eventReviews.add((EventReviewModel) EventReviewModel.table.fromCursor(cursor));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return eventReviews;
    }

    /**
     * Parses only the first address row for the pin. A failed parse is ignored, leaving null, the
     * same value as when there is no row.
     */
    public static EventTag getMapPinAddress(Database db, long mapId) {
        EventTag address = null;
        Cursor addressCursor = db.rawQueryWithArgs("SELECT * FROM MapPinAddress WHERE MapPinId=?", new String[]{String.valueOf(mapId)});
        try {
            if (addressCursor.moveToFirst()) {
                try {
                    address = (EventTag) EventTag.FACTORY.fromCursor(addressCursor);
                } catch (Exception e) {
                }
            }
        } finally {
            addressCursor.close();
        }

        return address;
    }

    public static List<Long> getAllMapPinIds(Database db) {
        Cursor mapPinIdsCursor = db.rawQuery("SELECT MapPinId FROM POI");
        return readIds(mapPinIdsCursor);
    }

    public static List<Long> getAllPartnerIds(Database db) {
        Cursor cursor = db.rawQuery("SELECT PartnerId FROM Partners");
        return readIds(cursor);
    }

    /**
     * Uses the global database when the app is in FEST_PROMOTER mode and the session has global
     * mode enabled, and the active database otherwise; getNewsIds and getNotificationIds choose
     * the same way.
     */
    public static ArrayList<Long> getFeedIds() {
        Database db = PreferenceProvider.getMainPrefs().getAppMode() == AppMode.FEST_PROMOTER && PreferenceProvider.getSessionPrefs().isGlobalModeEnabled() ?
                DatabaseProvider.getGlobalDatabase() :
                DatabaseProvider.getActiveDatabase();
        Cursor feedIdCursor = db.rawQuery("SELECT AppFeedId FROM Feeds");
        return readIds(feedIdCursor);
    }

    public static ArrayList<Long> getFaqIds(Database db) {
        Cursor faqsCursor = db.rawQuery("SELECT FaqId FROM Faq");
        return readIds(faqsCursor);
    }

    /**
     * Each FaqCategory row becomes a model through FaqCategoryModel.LOADER; no order is requested.
     */
    public static ArrayList<FaqCategoryModel> getFaqCategories(Database db) {
        ArrayList<FaqCategoryModel> items = new ArrayList<FaqCategoryModel>();
        Cursor faqsCategoriesCursor = db.rawQuery("SELECT * FROM FaqCategory");
        try {
            if (faqsCategoriesCursor.moveToFirst()) {
                do {
                    items.add((FaqCategoryModel) FaqCategoryModel.LOADER.fromCursor(faqsCategoriesCursor));
                } while (faqsCategoriesCursor.moveToNext());
            }
        } finally {
            faqsCategoriesCursor.close();
        }

        return items;
    }

    public static List<FaqModel> getFaqsByCategory(Database db, long categoryId) {
        Cursor faqsCursor = db.rawQueryWithArgs("SELECT * FROM Faq WHERE FaqCategoryId=?", new String[]{String.valueOf(categoryId)});
        List<FaqModel> items = new ArrayList<FaqModel>();
        try {
            if (faqsCursor.moveToFirst()) {
                do {
                    items.add((FaqModel) FaqModel.LOADER.fromCursor(faqsCursor));
                } while (faqsCursor.moveToNext());
            }
        } finally {
            faqsCursor.close();
        }

        return items;
    }

    /**
     * getCount gives the number of matching rows without stepping through them; the cursor is
     * still closed afterwards.
     */
    public static int countFaqsByCategory(Database db, long categoryId) {
        Cursor faqsCursor = db.rawQueryWithArgs("SELECT FaqId FROM Faq WHERE FaqCategoryId=?", new String[]{String.valueOf(categoryId)});
        try {
            return faqsCursor.getCount();
        } finally {
            faqsCursor.close();
        }
    }

    /**
     * Newest news first, by CreatedDate descending.
     */
    public static ArrayList<Long> getNewsIds() {
        Database db = PreferenceProvider.getMainPrefs().getAppMode() == AppMode.FEST_PROMOTER && PreferenceProvider.getSessionPrefs().isGlobalModeEnabled() ?
                DatabaseProvider.getGlobalDatabase() :
                DatabaseProvider.getActiveDatabase();
        Cursor newsIdCursor = db.rawQuery("SELECT NewsId FROM News ORDER BY CreatedDate DESC");

        return readIds(newsIdCursor);
    }

    /**
     * Selects news belonging to either the push feed or the onsite feed, whose type ids come from
     * the session preferences and are appended to the SQL; the final query is logged at debug
     * level.
     */
    public static ArrayList<Long> getNotificationIds() {
        Database db = PreferenceProvider.getMainPrefs().getAppMode() == AppMode.FEST_PROMOTER && PreferenceProvider.getSessionPrefs().isGlobalModeEnabled() ?
                DatabaseProvider.getGlobalDatabase() :
                DatabaseProvider.getActiveDatabase();
        String query = "SELECT NewsId FROM News WHERE "
                + "FeedId=" + PreferenceProvider.getSessionPrefs().getPushFeedTypeId()
                + " OR FeedId=" + PreferenceProvider.getSessionPrefs().getOnsiteFeedTypeId()
                + " ORDER BY CreatedDate DESC";
        Log.d(TAG, String.format("getAllNotifications SQL:%s", query));
        Cursor newsIdCursor = db.rawQuery(query);

        return readIds(newsIdCursor);
    }

    public static ArrayList<Long> getScheduleDayIds(Database db) {
        // The column that orders the days comes from ScheduleDay.getDayStartName(), so days are
        // sorted by their start.
        Cursor scheduleDayCursor = db.rawQuery("SELECT ScheduleDayId FROM ScheduleDays ORDER BY " + ScheduleDay.getDayStartName() + " ASC");
        return readIds(scheduleDayCursor);
    }

    /**
     * An aggregate without GROUP BY returns one row even for an empty table, so moveToFirst
     * normally succeeds, and -1 is returned only when the cursor has no rows at all.
     */
    public static long getLastScheduleDayEnd(Database db) {
        Cursor scheduleDayCursor = db.rawQuery("SELECT MAX(ScheduleDayEnd) FROM ScheduleDays");
        try {
            if (scheduleDayCursor.moveToFirst()) {
                return scheduleDayCursor.getLong(0);
            } else {
                return -1;
            }
        } finally {
            scheduleDayCursor.close();
        }
    }

    /**
     * Stages in their configured StageOrder.
     */
    public static ArrayList<Long> getStageIds(Database db) {
        Cursor stageIdCursor = db.rawQuery("SELECT StageId FROM Stages ORDER BY StageOrder ASC");
        return readIds(stageIdCursor);
    }

    /**
     * Returns null when no stage has that id.
     */
    public static String getStageName(Database db, long stageId) {
        String stageName = null;
        Cursor cursor = db.rawQueryWithArgs("Select StageName FROM Stages WHERE StageId=?", new String[]{String.valueOf(stageId)});
        try {
            if (cursor.moveToFirst()) {
                stageName = cursor.getString(0);
            } else {
                return null;
            }
        } finally {
            cursor.close();
        }
        return stageName;
    }

    /**
     * Scans every address row for the stage; the result is the last row that parsed to a non-null
     * address, and a parse that returns null leaves the earlier address in place.
     */
    public static StageAddress getAddressForStage(Database db, long stageId) {
        StageAddress address = null;
        Cursor cursor = db.rawQueryWithArgs("SELECT * FROM Address WHERE StageId=?", new String[]{String.valueOf(stageId)});
        try {
            if (cursor.moveToFirst()) {
                do {
                    try {
                        StageAddress addy = (StageAddress) StageAddress.table.fromCursor(cursor);
                        if (addy != null) {
                            address = addy;
                        }
                    } catch (Exception e) {
                        // a row that fails to parse clears the previously found address
                        address = null;
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return address;
    }

    /**
     * The table name comes from Event.FACTORY. There is one stage id per matching event, so a
     * stage holding several events of the type appears several times.
     */
    public static List<Long> getStageIdsByEventType(Database db, long eventTypeId) {
        List<Long> stageIdsByEventType = null;
        Cursor stageIdsCursor = db.rawQueryWithArgs("SELECT StageId FROM " + Event.FACTORY.getTableName() + " WHERE EventTypeId=?", new String[]{ String.valueOf(eventTypeId) });
        stageIdsByEventType = readIds(stageIdsCursor);
        return stageIdsByEventType;
    }

    public static ArrayList<Long> getTicketIdsByScheduleDay(Database db, long scheduleDayId) {
        Cursor tickets = db.rawQueryWithArgs("SELECT TicketId FROM Tickets WHERE ScheduleDayId=?", new String[]{String.valueOf(scheduleDayId)});
        return readIds(tickets);
    }

    /**
     * Reads TicketUrl from the first row for the ticket.
     */
    public static String getTicketUrl(Database db, long ticketId) {
        Cursor ticketCursor = db.rawQueryWithArgs("SELECT TicketUrl fROM Tickets WHERE TicketId=?", new String[]{String.valueOf(ticketId)});
        try {
            ticketCursor.moveToFirst();

            return ticketCursor.getString(0);
        } finally {
            ticketCursor.close();
        }
    }

    /**
     * Tag ids linked to the event are found through TagMappings rows whose LinkingType equals
     * EventKind.Event's value. Each tag is loaded through ModelCore, a tag that fails to load is
     * logged and skipped, duplicates are dropped by equality, and root tags are kept only when
     * includeAllTags is true.
     */
    public static List<Tag> getEventTags(Long eventId, boolean includeAllTags) {
        List<Tag> tags = new ArrayList<Tag>();

        Database db = DatabaseProvider.getActiveDatabase();
        List<Long> tagIds = readIds(db.rawQueryWithArgs("SELECT TagId FROM TagMappings WHERE LinkingType=" + EventKind.Event.getValue()
                + " AND LinkingId=?", new String[]{String.valueOf(eventId)}));
        ModelCore modelCore = ModelCore.getInstance();

        for (Long id : tagIds) {
            Tag tag = null;
            try {
                tag = (Tag) modelCore.getModel(ModelType.TAG, id);
            } catch (Exception e) {
                Log.e(TAG, "Null Tag model returned from id " + id, e);
                continue;
            }

            if (!tags.contains(tag)) {
                if (includeAllTags) {
                    tags.add(tag);
                } else if (!tag.isRoot()) {
                    tags.add(tag);
                }
            }
        }

        return tags;
    }


    /**
     * Always reads the active database; returns null when no tag has that id.
     */
    public static Tag getTag(long id) {
        Tag tag = null;
        Cursor tagCursor = DatabaseProvider.getActiveDatabase().rawQuery("SELECT * FROM Tags WHERE TagId=" + String.valueOf(id));

        if (tagCursor != null) {
            try {
                if (tagCursor.moveToFirst()) {
                    tag = (Tag) Tag.table.fromCursor(tagCursor);
                }
            } finally {
                tagCursor.close();
            }
        }

        return tag;
    }

    /**
     * Direct children of the tag, sorted by display name; an id with no children gives an empty
     * list.
     */
    public static List<Tag> getChildTags(long id) {
        List<Tag> childTags = new ArrayList<Tag>();
        Cursor childrenCursor = DatabaseProvider.getActiveDatabase().rawQuery("SELECT * FROM Tags WHERE ParentTagId=" + id + " ORDER BY TagDisplayName ASC");

        if (childrenCursor != null) {
            try {
                if (childrenCursor.moveToFirst()) {
                    do {
                        childTags.add((Tag) Tag.table.fromCursor(childrenCursor));
                    } while (childrenCursor.moveToNext());
                }
            } finally {
                childrenCursor.close();
            }
        }

        return childTags;
    }

    /**
     * Finds events linked to the tag through TagMappings. Each event is loaded through ModelCore,
     * a failed load is logged and skipped, and repeats are dropped. The result is sorted with
     * EventTitleComparator, so by start time and then title.
     */
    public static List<Event> getEventsForTag(Long id) {
        List<Long> eventIds = readIds(DatabaseProvider.getActiveDatabase().rawQuery("SELECT LinkingId FROM TagMappings WHERE LinkingType=" + EventKind.Event.getValue()
                + " AND TagId=" + id));
        ModelCore modelCore = ModelCore.getInstance();
        List<Event> events = new ArrayList<Event>();

        for (Long eventId : eventIds) {
            Event event = null;
            try {
                event = (Event) modelCore.getModel(ModelType.EVENT, eventId);
                if (!events.contains(event)) {
                    events.add(event);
                }
            } catch (Exception e) {
                Log.e(TAG, "Null Event model from id " + eventId, e);
            }
        }
        Collections.sort(events, new EventTitleComparator());

        return events;
    }

    /**
     * Weather entries in ascending Epoch order, read from the active database.
     */
    public static List<WeatherModel> getWeathers() {
        List<WeatherModel> weathers = new ArrayList<WeatherModel>();

        Cursor weathersCursor = DatabaseProvider.getActiveDatabase().rawQuery("SELECT * FROM Weathers ORDER BY Epoch ASC");

        if (weathersCursor != null) {
            try {
                if (weathersCursor.moveToFirst()) {
                    do {
                        weathers.add((WeatherModel) WeatherModel.table.fromCursor(weathersCursor));
                    } while (weathersCursor.moveToNext());
                }
            } finally {
                weathersCursor.close();
            }
        }

        return weathers;
    }

}
