/*
 * Supplies review rows to a list view from the RecordInfo list held by a ReviewListHolder.
 * getCount, getItem and getItemId read that list by position. getView inflates a new row or reuses
 * an old one, binds the title, text, date and rating from the record, and alternates two grey
 * backgrounds.
 */
package com.bridania.master.profile;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridania.master.Layout;
import com.bridania.master.model.RecordInfo;
import com.bridania.master.util.AppUtils;

public class ReviewAdapter extends BaseAdapter {

	private static final String TAG = ReviewAdapter.class.getSimpleName();

	/**
	 * The holder's list is read on every call rather than copied, so changes to it are seen by the
	 * adapter.
	 */
	private ReviewListHolder reviews;

	@Override
	public Object getItem(int i) {
		return getReview(i);
	}

	public ReviewAdapter(ReviewListHolder reviews) {
		this.reviews = reviews;
	}

	@Override
	public int getCount() {
		return reviews.reviews.size();
	}

	public RecordInfo getReview(int position) {
		return reviews.reviews.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The RecordInfo id also serves as the row id.
		return getReview(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d(TAG, "Adapter - getView called for " + position);

		View view = convertView;

		if (view == null) {
			LayoutInflater inflater;
			inflater = LayoutInflater.from(parent.getContext());

			// The row is inflated with no parent, so the root layout params from the XML are not
			// applied.
			view = inflater.inflate(Layout.vendor_detail_review_item, null);
		}

		if (reviews == null && reviews.reviews.size() == 0) {
			return null;
		}

		RecordInfo review = getReview(position);

		ReviewViewHolder holder = new ReviewViewHolder(this, view);
		view.setTag(holder);

		// A title that is null, or is the word null in any letter case with or without surrounding
		// spaces, hides the title view. A shown title is trimmed first.
		if (review.getTitle() == null || review.getTitle().trim().equalsIgnoreCase("null")) {
			holder.titleView.setVisibility(View.GONE);
		} else {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(review.getTitle().trim());
		}

		String reviewText = review.getSubtitle();
		// The subtitle holds the review body and is trimmed with no null check, so a null subtitle
		// throws here.
		holder.textView.setText(reviewText.trim());

		holder.dateView.setText(AppUtils.formatLongDate(review.getTimestamp()));

		Log.d(TAG, "Event " + review.getId()
				+ " has rating " + review.getCount());

		// The record's count value is used as the star rating.
		holder.ratingView.setRating(review.getCount());

		// Even positions get the lighter grey and odd positions the darker one, so rows 0, 2 and 4
		// are light and rows 1 and 3 are dark.
		if (position % 2 == 0) {
			view.setBackgroundColor(Color.parseColor("#ECECEC"));
		} else {
			view.setBackgroundColor(Color.parseColor("#DCDCDC"));
		}

		return view;
	}
}
