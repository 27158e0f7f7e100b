package com.bridania.master.map.pro.roadtrip.detail;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.BridaniaResourceIds;
import com.bridania.master.retail.RatingHolder;

/**
 * Caches the four view lookups for one review row. The row layout must contain all four ids, or
 * that field is null.
 */
class ReviewViewHolder {
    public final TextView title;
    public final TextView date;
    public final TextView text;
    public final RatingHolder rating;

    public ReviewViewHolder(View holderParent) {
        title = (TextView) holderParent.findViewById(BridaniaResourceIds.reviewed_title);
        date = (TextView) holderParent.findViewById(BridaniaResourceIds.reviewed_date);
        text = (TextView) holderParent.findViewById(BridaniaResourceIds.reviewed_text);
        rating = (RatingHolder) holderParent.findViewById(BridaniaResourceIds.reviewed_stars);
    }
}
