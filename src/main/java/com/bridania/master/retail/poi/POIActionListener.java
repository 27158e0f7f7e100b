/*
 * Callbacks a POI view uses to report taps on a website, a map position or a Twitter handle.
 */
package com.bridania.master.retail.poi;

public interface POIActionListener {
    public void onClickWebsite(String address);
    public void onClickMap(long poiId, double distance, double angle);
    public void onClickTwitter(String handle);
}
