package com.bridania.master.discover.nowandnext;

import com.bridania.master.model.Event;

import java.util.ArrayList;
import java.util.List;

/** The ids of the events on now and in the next hour, ordered by start time. */
public class NowAndNextEventLoader {

    public List<Long> getEventIds() {
        List<Long> eventIds = new ArrayList<Long>();
        for (Event event : new DatabaseEventSource().loadEvents()) {
            eventIds.add(event.getId());
        }
        return eventIds;
    }
}
