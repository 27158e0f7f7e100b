/*
 * Receives the outcome of FetchReviewsTask on the UI thread.
 */
package com.bridania.master.map.pro.roadtrip.detail;

public interface ReviewsCallback {
    void onReviewsLoaded(ReviewList reviews);
    void onReviewsFailed();
}
