/*
 * Holds the result of an artist detail model load: the artist, a list of events, and maps of
 * events and stages keyed by id, passed along as a ModelResult.
 */
package com.bridania.master.lineup.artist;

import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.model.Stage;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.List;
import java.util.Map;

public class ArtistDetailData implements ModelResult {
    public Artist artist;
    public List<Event> events;
    public Map<Long, Event> eventsById;
    public Map<Long, Stage> stagesById;
}
