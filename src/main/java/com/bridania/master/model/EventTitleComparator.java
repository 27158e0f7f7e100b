/*
 * Orders events by start time and, for events that start at the same moment, by title, comparing
 * case-insensitively and ignoring a leading "the " or "The ". getEventsForTag uses it to sort its
 * results. It is a raw Comparator, so compare casts both arguments to Event.
 */
package com.bridania.master.model;

import java.util.Comparator;

final class EventTitleComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return this.compareEvents((Event)lhs, (Event)rhs);
    }

    public int compareEvents(Event event, Event other) {
        String title = event.getTitle();
        String otherTitle = other.getTitle();
        int result;
        // Equal start times fall through to the title. A null title sorts after a non-null one,
        // and two null titles compare as equal.
        if(event.getStartTime() == other.getStartTime()) {
            if(title != null || otherTitle != null) {
                if(title == null) {
                    result = 1;
                } else if(otherTitle == null) {
                    result = -1;
                } else {
                    // ignore a leading article when ordering by title
                    if(title.startsWith("the ") || title.startsWith("The ")) {
                        title = title.substring("the ".length());
                    }

                    if(otherTitle.startsWith("the ") || otherTitle.startsWith("The ")) {
                        otherTitle = otherTitle.substring("the ".length());
                    }

                    // Example: "The Zoo" against "apple" compares "zoo" with "apple", a positive
                    // result, so "apple" sorts first.
                    result = title.toLowerCase().compareTo(otherTitle.toLowerCase());
                }
            } else {
                result = 0;
            }
        } else {
            // The sign of the start-time difference sets the order: starts 100 and 250 give -150,
            // so the earlier event comes first.
            result = (int)(event.getStartTime() - other.getStartTime());
        }
        return result;
    }
}
