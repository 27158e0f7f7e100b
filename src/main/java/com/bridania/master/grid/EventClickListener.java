package com.bridania.master.grid;

/** Host of a GridViewFragment: opens the event a grid cell stands for. */
public interface EventClickListener {

    void onEventClick(long eventId, long artistId);
}
