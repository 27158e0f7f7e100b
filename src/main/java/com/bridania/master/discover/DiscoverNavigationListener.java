/*
 * Navigation callbacks for the discover screens, implemented by the hosting activity and invoked
 * by the item click handler.
 */
package com.bridania.master.discover;

import com.bridania.master.discover.DiscoverViewAllFragment.DiscoverType;

public interface DiscoverNavigationListener {
	public void openArtistDetail(long artistId);
	public void openArtistDetailForEvent(long artistId, long eventId);
	public void openPoiDetail(long poiId);
	public void openViewAll(DiscoverType type, String title);
}
