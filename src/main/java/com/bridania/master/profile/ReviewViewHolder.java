/*
 * Looks up the title, date, text and star rating views of one review row. ReviewAdapter fills
 * these views and stores the holder as the row's tag.
 */
package com.bridania.master.profile;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.retail.RatingHolder;

class ReviewViewHolder {
	final ReviewAdapter adapter;
	public TextView titleView;
	public TextView dateView;
	public RatingHolder ratingView;
	public TextView textView;

	/**
	 * v must be a row inflated from the review item layout. A missing id leaves its field null.
	 */
	public ReviewViewHolder(ReviewAdapter adapter, View v) {
		this.adapter = adapter;
		titleView = (TextView) v.findViewById(ResourceIds.reviewed_title);
		dateView = (TextView) v.findViewById(ResourceIds.reviewed_date);
		textView = (TextView) v.findViewById(ResourceIds.reviewed_text);
		ratingView = (RatingHolder) v.findViewById(ResourceIds.reviewed_stars);
	}
}
