/*
 * Caches the title, date, text and star-rating views of one review row. Each is found by id once,
 * so a recycled row can be rebound without looking them up again; the stars view is cast to
 * RatingHolder.
 */
package com.bridania.master.map.pro.parking.detail;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.retail.RatingHolder;

class ReviewViewHolder {

	public final TextView titleView;
	public final TextView dateView;
	public final TextView textView;
	public final RatingHolder ratingView;

	public ReviewViewHolder(View v) {
		titleView = (TextView) v.findViewById(ResourceIds.reviewed_title);
		dateView = (TextView) v.findViewById(ResourceIds.reviewed_date);
		textView = (TextView) v.findViewById(ResourceIds.reviewed_text);
		ratingView = (RatingHolder) v.findViewById(ResourceIds.reviewed_stars);
	}
}
