package com.bridania.master.util;

import com.bridania.master.model.Event;

import java.util.Comparator;

/**
 * Orders events by start time (getStartTime()), earliest first.
 */
class EventComparator implements Comparator<Event> {

    @Override
    public int compare(Event lhs, Event rhs) {
        return Long.compare(lhs.getStartTime(), rhs.getStartTime());
    }
}
