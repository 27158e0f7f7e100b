package com.bridania.master.map.pro.parking.detail;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.Ids;
import com.bridania.master.retail.RatingHolder;

/**
 * Holds one review row's views so they are looked up once per inflated row.
 */
class ReviewViewHolder {

	public final TextView titleView;
	public final TextView dateView;
	public final TextView textView;
	public final RatingHolder ratingView;

	public ReviewViewHolder(View v) {
		titleView = (TextView) v.findViewById(Ids.reviewed_title);
		dateView = (TextView) v.findViewById(Ids.reviewed_date);
		textView = (TextView) v.findViewById(Ids.reviewed_text);
		ratingView = (RatingHolder) v.findViewById(Ids.reviewed_stars);
	}
}
