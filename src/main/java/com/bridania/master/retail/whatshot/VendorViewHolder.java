/*
 * Caches one row's views: vendorName through reviewsText serve menu-item rows, poiName through
 * poiImage serve vendor rows, and ratingBar serves both; fields of the layout not in use stay
 * null.
 */
package com.bridania.master.retail.whatshot;

import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.retail.RatingHolder;

class VendorViewHolder {
    public TextView vendorName;
    public TextView foodName;
    public TextView addsText;
    public RatingHolder ratingBar;
    public TextView reviewsText;
    public TextView poiName;
    public TextView poiReviewsText;
    public TextView poiLocation;
    public ImageView poiImage;
    final VendorListAdapter adapter;

    VendorViewHolder(VendorListAdapter parent) {
        adapter = parent;
    }
}
