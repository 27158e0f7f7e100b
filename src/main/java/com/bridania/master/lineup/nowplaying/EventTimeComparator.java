/*
 * Orders events by ascending start time for the now-playing list; compare casts both arguments to
 * Event and returns their start-time difference narrowed to int.
 */
package com.bridania.master.lineup.nowplaying;

import com.bridania.master.model.Event;

import java.util.Comparator;

class EventTimeComparator implements Comparator {
	final NowPlayingFragment fragment;

	EventTimeComparator(NowPlayingFragment nowplayingfragment)
	{
		super();
		fragment = nowplayingfragment;
	}

    public int compareEvents(Event event, Event event1)
    {
        return (int) (event.getStartTime() - event1.getStartTime());
    }

    public final int compare(Object obj, Object obj1)
    {
        return compareEvents((Event)obj, (Event)obj1);
    }
}
