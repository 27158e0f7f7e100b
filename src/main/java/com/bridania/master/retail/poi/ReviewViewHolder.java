/*
 * Holds the title, date, text and star-rating views of one review row. Each is looked up once by
 * id from the row view given to the constructor, and a lookup yields null when the row lacks that
 * id.
 */
package com.bridania.master.retail.poi;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.retail.RatingHolder;

class ReviewViewHolder {
    public final TextView titleView;
    public final TextView dateView;
    public final TextView textView;
    public final RatingHolder starsView;

    public ReviewViewHolder(final View view) {
        titleView = (TextView) view.findViewById(ResourceIds.reviewed_title);
        dateView = (TextView) view.findViewById(ResourceIds.reviewed_date);
        textView = (TextView) view.findViewById(ResourceIds.reviewed_text);
        starsView = (RatingHolder) view.findViewById(ResourceIds.reviewed_stars);
    }
}
