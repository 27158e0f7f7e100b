/*
 * Holds one event id taken from the server's sync reply.
 */
package com.bridania.master.lineup;

public class ScheduleEvent {

    public long eventId;

    public ScheduleEvent(long eventId) {
        this.eventId = eventId;
    }
}
