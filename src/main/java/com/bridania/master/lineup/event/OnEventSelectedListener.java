/*
 * Callback interface whose one method takes an event id.
 */
package com.bridania.master.lineup.event;

public interface OnEventSelectedListener {
	void onEventSelected(long eventId);
}
