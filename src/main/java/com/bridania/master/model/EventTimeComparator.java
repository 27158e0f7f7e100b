/*
 * Sorts Event objects by ascending sortIndex, subtracting the right index from the left; compare
 * casts both raw arguments to Event.
 */
package com.bridania.master.model;

import java.util.Comparator;

/**
 * Orders events by their sort index.
 */
class EventTimeComparator implements Comparator {

    final EventTable eventTable;

    EventTimeComparator(EventTable eventTable) {
        this.eventTable = eventTable;
    }

    @Override
    public int compare(Object o1, Object o2) {

        Event lhs = (Event) o1;
        Event rhs = (Event) o2;

        return compareEvents(lhs, rhs);
    }

    public int compareEvents(Event lhs, Event rhs) {
         // For example, indexes 2 and 5 give -3, so the left event sorts first.
         return lhs.getSortIndex() - rhs.getSortIndex();
    }
}
