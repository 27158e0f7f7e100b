/*
 * Caches the title, date, text and star-rating views of one review row, each found once by id. A
 * row can then be rebound without repeated lookups. Each cast assumes the id belongs to that
 * widget type; otherwise it throws ClassCastException.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.retail.RatingHolder;

class ReviewViewHolder {
    public final TextView title;
    public final TextView date;
    public final TextView text;
    public final RatingHolder rating;

    public ReviewViewHolder(View holderParent) {
        title = (TextView) holderParent.findViewById(ResourceIds.reviewed_title);
        date = (TextView) holderParent.findViewById(ResourceIds.reviewed_date);
        text = (TextView) holderParent.findViewById(ResourceIds.reviewed_text);
        rating = (RatingHolder) holderParent.findViewById(ResourceIds.reviewed_stars);
    }
}
