/*
 * When vendor reviews arrive, they are reloaded into the POIDetailFragment if session reviews are
 * enabled and the pin type is reviewable. The review views are filled only while the fragment is
 * still attached to an activity.
 */
package com.bridania.master.retail.poi;

import android.util.Log;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.retail.ReviewsListener;

class VendorReviewCallback implements ReviewsListener {

    final POIDetailFragment fragment;

    VendorReviewCallback(POIDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onReviewsReady() {
        Log.e("VendorReview", "Retrieved vendor reviews");
        if (PreferenceProvider.getSessionPrefs().isPoiReviewsEnabled() && fragment.mapPinType.isReviewable()) {
            fragment.loadReviews();
            if (fragment.getActivity() != null) {
                fragment.populateReviews();
            }
        }
    }
}
