/*
 * Callback taking an event id and its artist id, called by ItemClickListener.
 */
package com.bridania.master.lineup.event;

public interface OnEventArtistSelectedListener {
    void onEventArtistSelected(long eventId, long artistId);
}
