/*
 * Holds the result of loading one event's participants: the artists to list and, keyed by artist
 * id, each artist's events. Both start as empty collections.
 */
package com.bridania.master.lineup.participant;

import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParticipantsData implements ModelResult {

    public List<Artist> artists;
    public Map<Long, List<Event>> eventsByArtist;

    public ParticipantsData() {
        this.artists = new ArrayList<Artist>();
        this.eventsByArtist = new HashMap<Long, List<Event>>();
    }
}
