package com.bridania.master.retail.poi;

/**
 * Told the POI id once its review is accepted (ReviewSubmitTask).
 */
public interface PoiMenuListener {
    public void onPoiReviewed(long poiId);
}
