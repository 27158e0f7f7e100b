package com.bridania.master.discover;

/**
 * Opens the detail screen of an artist or of a POI.
 */
public interface LikeListener {
    void openArtistDetail(long artistId);

    void openPoiDetail(long poiId);
}
