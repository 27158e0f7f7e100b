/*
 * Groups a list of PinPoiPair items into sections by rating and draws the separator row above each
 * section, which shows the rating cut to a whole number. The row view is inflated once and reused
 * when one is passed in.
 */
package com.bridania.master.retail.whatshot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.adapter.ListSectionProvider;
import com.bridania.master.retail.RatingHolder;

public class RatingSeparatorAdapter implements ListSectionProvider<PinPoiPair> {
	private final LayoutInflater inflater;

	public RatingSeparatorAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public boolean isSectionStart(PinPoiPair item, PinPoiPair nextItem) {
		// Ratings are compared as returned, not truncated as render shows them, so two ratings
		// that differ only after the decimal point start separate sections that display the same
		// number; a non-null item needs a non-null nextItem.
		return item == null || item.pin.getRating() != nextItem.pin.getRating();
	}

	@Override
	public View render(PinPoiPair info, View old) {
		View view;
		if (old == null) {
			view = inflater.inflate(Layout.map_pin_item_ratings_separator, null);
		} else {
			view = old;
		}

		int rating = (int)info.pin.getRating();
		RatingHolder bar = (RatingHolder)view.findViewById(ResourceIds.map_pin_item_sep_rating);
		bar.setRating(rating);
		view.setTag(rating);

		return view;
	}
}
