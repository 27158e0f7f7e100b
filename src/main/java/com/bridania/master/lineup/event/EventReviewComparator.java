/*
 * Orders RecordInfo objects by timestamp, newest first: compare casts both arguments and
 * compareByScore returns the second timestamp minus the first, so 100 and 200 give 100 and the
 * later record sorts first.
 */
package com.bridania.master.lineup.event;

import com.bridania.master.model.RecordInfo;

import java.util.Comparator;

class EventReviewComparator implements Comparator {
    final EventReviewFragment fragment;

    EventReviewComparator(EventReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareByScore((RecordInfo) first, (RecordInfo) second);
    }

    public int compareByScore(RecordInfo first, RecordInfo second) {
        return (int) (second.getTimestamp() - first.getTimestamp());
    }
}
