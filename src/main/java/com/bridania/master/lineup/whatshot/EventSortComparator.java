package com.bridania.master.lineup.whatshot;

import com.bridania.master.model.Event;

import java.util.Comparator;

final class EventSortComparator implements Comparator {

    @Override
    public int compare(Object obj1, Object obj2) {
        return this.compareBySeats((Event) obj1, (Event) obj2);
    }

    public int compareBySeats(Event obj1, Event obj2) {
        // DESC puts larger getTicketsAvailable first and ASC puts smaller first.
        // WhatsHotSortedEventSource.current must be set before this runs, or this throws a
        // NullPointerException.
        return (WhatsHotSortedEventSource.current.sortOrder == SortOrder.DESC) ? Double.compare(obj2.getTicketsAvailable(), obj1.getTicketsAvailable()) : Double.compare(obj1.getTicketsAvailable(), obj2.getTicketsAvailable());

    }

}
