/*
 * Callback that ReviewDownloadTask calls after every download attempt, whether or not it
 * succeeded.
 */
package com.bridania.master.retail;

public interface ReviewsListener {
	void onReviewsReady();
}
