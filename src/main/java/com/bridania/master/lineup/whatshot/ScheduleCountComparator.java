package com.bridania.master.lineup.whatshot;

import com.bridania.master.model.Event;

import java.util.Comparator;

final class ScheduleCountComparator implements Comparator {

    @Override
    public int compare(Object obj1, Object obj2) {
        return this.compareEvents((Event) obj1, (Event) obj2);
    }

    public int compareEvents(Event obj1, Event obj2) {
        // Orders by schedule count in descending order, so 200 sorts before 100.
        return ((int)(obj2.getScheduleCount() - obj1.getScheduleCount()));
    }
}
