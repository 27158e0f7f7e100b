package com.bridania.master.model;

/**
 * An event's reminder, as EventPrefs stores it.
 */
public class EventAlert {

	/**
	 * The event the reminder is for.
	 */
	private long eventId;

	/**
	 * The hours of the reminder's lead before the event starts.
	 */
	private int hours;

	/**
	 * The minutes of the reminder's lead before the event starts.
	 */
	private int minutes;

	/**
	 * Whether or not the reminder is set.
	 */
	private boolean set;

	public EventAlert(long eventId, int hours, int minutes,
			boolean set) {
		this.eventId = eventId;
		this.hours = hours;
		this.minutes = minutes;
		this.set = set;
	}

	public long getEventId() {
		return eventId;
	}

	public boolean isSet() {
		return set;
	}

	public int getHours() {
		return hours;
	}

	public int getMinutes() {
		return minutes;
	}
}
