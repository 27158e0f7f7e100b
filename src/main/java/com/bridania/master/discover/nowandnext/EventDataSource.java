/*
 * Base for event sources: it holds the loaded events and a window length in seconds, 3600 by
 * default, measured from the current time.
 */
package com.bridania.master.discover.nowandnext;

import com.bridania.master.model.Event;
import com.bridania.master.util.TimeUtils;

import java.util.List;

public abstract class EventDataSource {

    protected List<Event> events;
    private long windowSeconds;

    public EventDataSource() {
        this(3600);
    }

    public EventDataSource(long windowSeconds) {
        this.windowSeconds = windowSeconds;
        // windowSeconds is set before loadEvents runs, so windowEnd works inside it. Subclass
        // field initializers have not run yet at this point.
        this.events = loadEvents();
    }

    protected long currentTime() {
        return TimeUtils.getCurrentSeconds();
    }

    protected long windowEnd() {
        return currentTime() + windowSeconds;
    }

    public abstract List<Event> loadEvents();
    public abstract boolean coversWindow();

}
