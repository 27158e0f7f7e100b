package com.bridania.master.retail.poi;

/**
 * Told the POI id once its review is accepted (ReviewSubmitTask).
 */
public interface PoiReviewListener {
    public void onPoiReviewed(long poiId);
}
