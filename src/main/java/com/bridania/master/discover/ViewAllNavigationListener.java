package com.bridania.master.discover;

/**
 * Opens the detail screen of an artist or of a POI.
 */
public interface ViewAllNavigationListener {
    void openArtistDetail(long artistId);

    void openPoiDetail(long poiId);
}
