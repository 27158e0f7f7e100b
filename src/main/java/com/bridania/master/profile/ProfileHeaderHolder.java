/*
 * Collects the views of a profile header into public final fields. These are a background image, a
 * divider, four detail lines, the likes text, and the ratings group with its RatingHolder and
 * label. The constructor fills every field from the given layout root, and callers then fill the
 * views directly.
 */
package com.bridania.master.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.retail.RatingHolder;

public class ProfileHeaderHolder {
	public final ImageView bgImage;
	/**
	 * Kept as a plain View with no cast, so a view of any type matches prof_hdr_artist_div.
	 */
	public final View artistDivider;
	public final TextView detailsLine1;
	public final TextView detailsLine2;
	public final TextView detailsLine3;
	public final TextView detailsLine4;
	public final TextView likesText;
	public final ViewGroup ratingsContainer;
	public final RatingHolder rating;
	public final TextView ratingLabel;

	/**
	 * Each lookup searches v and its children. A missing id leaves its field null, and a view of
	 * another type throws ClassCastException here.
	 */
	public ProfileHeaderHolder(View v) {
		bgImage = (ImageView) v.findViewById(ResourceIds.prof_hdr_image_bg);
		artistDivider = v.findViewById(ResourceIds.prof_hdr_artist_div);
		detailsLine1 = (TextView) v.findViewById(ResourceIds.prof_hdr_details);
		detailsLine2 = (TextView) v.findViewById(ResourceIds.prof_hdr_details_b);
		detailsLine3 = (TextView) v.findViewById(ResourceIds.prof_hdr_details_c);
		detailsLine4 = (TextView) v.findViewById(ResourceIds.prof_hdr_details_d);
		likesText = (TextView) v.findViewById(ResourceIds.prof_hdr_likes_txt);
		ratingsContainer = (ViewGroup) v.findViewById(ResourceIds.prof_hdr_ratings_container);
		// The view at prof_hdr_rating must be declared as the RatingHolder view type in the
		// layout, because it is cast directly.
		rating = (RatingHolder) v.findViewById(ResourceIds.prof_hdr_rating);
		ratingLabel = (TextView) v.findViewById(ResourceIds.prof_hdr_rating_lbl);
	}
}
