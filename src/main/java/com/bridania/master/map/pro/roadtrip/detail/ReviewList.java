/*
 * Result of a review fetch. It starts empty with a 0.0 average, and FetchReviewsTask then
 * overwrites the average and appends reviews.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import java.util.ArrayList;
import java.util.List;

public class ReviewList {
    public List<Review> reviews;
    public double averageRating;

    public ReviewList() {
        reviews = new ArrayList<Review>();
        averageRating = 0.0;
    }

    public void addReview(Review review) {
        reviews.add(review);
    }
}
