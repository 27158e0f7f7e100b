package com.bridania.master.util;

import com.bridania.master.model.Event;

import java.util.Comparator;

/**
 * Orders events by start time (getDuration() holds the start in milliseconds), earliest first.
 */
class EventComparator implements Comparator<Event> {

    @Override
    public int compare(Event lhs, Event rhs) {
        return Long.compare(lhs.getDuration(), rhs.getDuration());
    }
}
