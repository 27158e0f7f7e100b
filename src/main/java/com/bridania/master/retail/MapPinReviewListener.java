package com.bridania.master.retail;

public interface MapPinReviewListener {
    /**
     * Told the map pin id once its review is accepted (ReviewSubmitTask).
     */
    void onMapPinReviewed(long mapPinId);
}
