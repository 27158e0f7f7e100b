/*
 * Fills the pin detail fragment's review summary once FetchReviewsTask has parsed the reviews, and
 * passes the list on to the fragment's showReviews.
 */
package com.bridania.master.map.pro.roadtrip.detail;

class DetailReviewsCallback implements ReviewsCallback {
    final ProRoadtripPinDetailFragment fragment;

    DetailReviewsCallback(ProRoadtripPinDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReviewsLoaded(ReviewList reviews) {
        // Pluralises by count: 1 gives "(1 review)", while 0 or 3 give "(0 reviews)" or "(3
        // reviews)".
        fragment.reviewsLabel.setText("(" + reviews.reviews.size() + " review" + (reviews.reviews.size() == 1 ? "" : "s") + ")");
        // The cast truncates rather than rounds, so 4.7 shows as 4; a NaN average, from a missing
        // field, becomes 0.
        fragment.ratingHolder.setRating((int) reviews.averageRating);
        fragment.showReviews(reviews);
    }

    @Override
    public void onReviewsFailed() {

    }
}
