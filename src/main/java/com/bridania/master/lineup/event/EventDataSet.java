/*
 * Builds the event data that the list adapters display: a list of events, each event's artist
 * keyed by artist id, and every event of each of those artists keyed by artist id. Each factory
 * fills events first, then derives artistsById from events, then eventsByArtist from artistsById,
 * so the three are always built in that order. ModelCore supplies the artists and the passed
 * Database supplies each artist's event ids.
 */
package com.bridania.master.lineup.event;

import com.bridania.master.database.Database;
import com.bridania.master.model.Artist;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDataSet implements ModelResult {
    /**
     * Events in display order; the adapters index their rows directly into this list.
     */
    public List<Event> events;
    /**
     * Filled by mapArtists; an artist whose lookup threw is absent here, so get may return null
     * for that artist id.
     */
    public Map<Long, Artist> artistsById;
    /**
     * Holds all of each artist's events from the database, not only those in events, and they are
     * loaded unsorted.
     */
    public Map<Long, List<Event>> eventsByArtist;


    public static EventDataSet loadEvents(List<Long> eventIds, Database database, boolean sort) {
        EventDataSet ds = new EventDataSet();
        if(ds.events != null){
            ds.events.clear();
        }

        // The sort flag is passed straight to AppUtils.loadEvents; loadEventsDefault passes true.
        ds.events = AppUtils.loadEvents(eventIds, sort );
        ds.artistsById = mapArtists(ds.events);
        ds.eventsByArtist = mapArtistEvents(ds.artistsById, database);
        return ds;
    }

    /**
     * Keeps only events whose getEventTypeId equals typeId, unless typeId is -3.
     */
    public static EventDataSet loadEventsForGroup(List<Long> eventIds, long typeId, Database database, boolean sort) {
        EventDataSet ds = new EventDataSet();
        if(ds.events != null){
            ds.events.clear();
        }

        ds.events = AppUtils.loadEvents(eventIds, sort );

        List<Event> filteredEvents = new ArrayList<>();

        // a type id of -3 keeps all events unfiltered
        if(typeId != -3L) {
            for (Event e : ds.events) {
                if (e.getEventTypeId() == typeId) {
                    filteredEvents.add(e);
                }
            }

            ds.events = filteredEvents;
        }

        // Artists are mapped after filtering, so only artists of the kept events appear.
        ds.artistsById = mapArtists(ds.events);
        ds.eventsByArtist = mapArtistEvents(ds.artistsById, database);
        return ds;
    }

    public static EventDataSet loadEventsDefault(List<Long> eventIds, Database database) {
        return loadEvents(eventIds, database, true);
    }

    public static EventDataSet fromEvents(List<Event> events, Database database) {
        EventDataSet ds = new EventDataSet();
        if (ds.events != null){
            ds.events.clear();
        }
        // Keeps the caller's list itself rather than a copy, so later changes to that list show in
        // this data set.
        ds.events = events;
        ds.artistsById = mapArtists(ds.events);
        ds.eventsByArtist = mapArtistEvents(ds.artistsById, database);
        return ds;
    }

    private static HashMap<Long, Artist> mapArtists(List<Event> events) {
        ModelCore mc = ModelCore.getInstance();
        HashMap<Long, Artist> artists = new HashMap<Long, Artist>();
        for (Event e : events) {
            try {
                // A failing lookup skips only this event's artist and the loop goes on; two events
                // of one artist put the same key twice, leaving one entry.
                Artist a = (Artist) mc.getModel(Model.ModelType.ARTIST, e.getArtistId());
                artists.put(a.getId(), a);
            }
            catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return artists;
    }

    private static HashMap<Long, List<Event>> mapArtistEvents(Map<Long, Artist> artists, Database database) {
        HashMap<Long, List<Event>> artistEvents = new HashMap<Long, List<Event>>();
        for (Artist a : artists.values()) {
            List<Long> ids = DatabaseQueries.getEventIdsForArtist(database, a.getId());
            List<Event> events = AppUtils.loadEvents(ids, false);
            artistEvents.put(a.getId(), events);
        }
        return artistEvents;
    }

}
