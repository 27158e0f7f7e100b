/*
 * Declares the actions a stage fragment asks of its host: open a map for a place, open a ticket
 * link, and open an artist's detail for an event.
 */
package com.bridania.master.lineup.stage;

import com.bridania.master.model.LatLngPair;

public interface StageNavigationListener {
	public void openMap(String title, String address, LatLngPair coordinates);
    public void onClickTickets(String url);
    public void openArtistDetail(long artistId, long eventId);
}
