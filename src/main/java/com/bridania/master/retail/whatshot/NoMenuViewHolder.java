package com.bridania.master.retail.whatshot;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.retail.RatingHolder;

/**
 * Holds the views of both NoMenuListAdapter row layouts. Only those of the layout inflated for a
 * row are set; the rest stay null.
 */
class NoMenuViewHolder {
    public TextView vendorName;
    public TextView foodName;
    public TextView addsText;
    public RatingHolder ratingBar;
    public TextView reviewsText;
    public TextView poiName;
    public TextView poiReviewsText;
    public LinearLayout locationHolder;
    public TextView poiLocation;
    public ImageView poiImage;
    public TextView subTypes;
    public TextView price;
    public View priceHolder;
    final NoMenuListAdapter adapter;

    NoMenuViewHolder(NoMenuListAdapter parent) {
        adapter = parent;
    }
}
