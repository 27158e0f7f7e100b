/*
 * Orders Event objects by start time for sorting; the raw Comparator casts both arguments to
 * Event, so any other element type throws ClassCastException.
 */
package com.bridania.master.lineup.artist;

import com.bridania.master.model.Event;

import java.util.Comparator;

class EventTimeComparator implements Comparator {

    final ArtistDetailFragment fragment;

    EventTimeComparator(ArtistDetailFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public int compare(Object a, Object b) {
        Event eventA = (Event)a;
        Event eventB = (Event)b;

        return compareByStart(eventA, eventB);
    }

    /**
     * Orders events ascending by getStartTime().
     */
    public int compareByStart(Event a, Event b){

        // Long.compare avoids the overflow that subtracting two long times could cause.
        return Long.compare(a.getStartTime(), b.getStartTime());
    }
}
