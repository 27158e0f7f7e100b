/*
 * Builds list rows for Discover items, inflating either a POI row or an artist lineup row based on
 * each item's model type. getView fetches the full model from ModelCore by the item id. For a POI
 * it fills title, image, location, rating, booth zone and sub-types; for an artist it fills name
 * colour, like count, image and alert icon. Session and default preferences decide which extras
 * are visible. An exception while filling a row is printed, and the partly filled view is still
 * returned.
 */
package com.bridania.master.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.discover.item.DiscoverListItem;
import com.bridania.master.model.Artist;
import com.bridania.master.model.MapPinTypeModel;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.retail.RatingHolder;
import com.bridania.master.saves.ArtistLike;
import com.bridania.master.colors.ActionBarColors;
import com.bridania.master.util.ImageLoader2;

import java.util.List;

public class DiscoverListAdapter extends BaseDataAdapter {

	private static final String TAG = DiscoverListAdapter.class.getSimpleName();

	private final LayoutInflater inflater;
	private final List<DiscoverListItem> items;
	private final Context context;

	/**
	 * Reloaded from string resources on every artist row so the like count can use the singular or
	 * plural word.
	 */
	private String likeLabel, likesLabel;

	private final boolean showNumbers;

	/**
	 * One loader is shared by every row of this adapter.
	 */
	private final ImageLoader2 imageLoader = new ImageLoader2();

	public DiscoverListAdapter(List<DiscoverListItem> items, Context context, boolean showNumbers) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		this.showNumbers = showNumbers;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public DiscoverListItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is also the ModelCore key that getView uses to fetch the POI or Artist.
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new row.
		View v = null;

		DiscoverListItem item = getItem(position);
		// Any model type other than POI is handled as an artist.
		if (item.getModelType() == ModelType.POI) {
			v = inflater.inflate(Layout.poi_list_item, null);

			try {
				//initialize the view
				ImageView image = (ImageView) v.findViewById(ResourceIds.poi_list_item_image);
				TextView stageName = (TextView) v.findViewById(ResourceIds.poi_list_item_name);
				TextView location = (TextView) v.findViewById(ResourceIds.poi_list_item_location);
				LinearLayout locationHolder = (LinearLayout)v.findViewById(ResourceIds.poi_list_item_location_holder);
				POI poi = (POI)ModelCore.getInstance().getModel(ModelType.POI, getItemId(position));
				Log.d(TAG, "Adapter item " + poi.getId());

				String title = poi.getTitle();
				if (this.showNumbers) {
					// With showNumbers, position 0 is shown as "1. Title".
					title = (position + 1) + ". " + title;
				}
				stageName.setText(title);
				String url = poi.getListViewImageUrl();
				// A null, empty or single-space URL shows the default list icon instead of loading
				// an image.
				if (null != url && !url.equalsIgnoreCase("") && !url.equalsIgnoreCase(" ")) {
					imageLoader.load(poi.getListViewImageUrl(), image);
				} else {
					image.setImageResource(R.drawable.list_view_default_ic);
				}
				String locationString = poi.getCommonLocation();
				if (locationString !=null && !locationString.equals("")) {
					location.setText(locationString);
					locationHolder.setVisibility(View.VISIBLE);
				} else {
					locationHolder.setVisibility(View.GONE);
				}
				
				//show the rating only for reviewable map pin types
				RatingHolder ratingHolder = (RatingHolder)v.findViewById(ResourceIds.list_rating);
				TextView reviews = (TextView)v.findViewById(ResourceIds.list_item_reviews);
				
				MapPinTypeModel mapPinTypeModel = null;
				// A failed type lookup is swallowed, leaving mapPinTypeModel null, so the row
				// still renders with rating and reviews hidden.
				try {
					mapPinTypeModel = (MapPinTypeModel)ModelCore.getInstance().getModel(ModelType.MAP_PIN_TYPE, poi.getTypeId());
				} catch (Exception e) { 
					
				}
				
				// Rating and review count show only when the pin type exists, is reviewable, and
				// POI reviews are enabled for the session.
				if (mapPinTypeModel != null && PreferenceProvider.getSessionPrefs().isPoiReviewsEnabled() && mapPinTypeModel.isReviewable()) {	
					// The rating is getAverageRating rounded to an int, e.g. 3.6 becomes 4.
					int rating = (int)Math.round(poi.getAverageRating());
					ratingHolder.setRating(rating);
					int numberOfReviews = poi.getReviewCount();
					String reviewsLabel = "";
					// A count of 1, or a negative count, takes the singular label; 0 and counts
					// above 1 take the plural, e.g. "0 reviews", "1 review", "5 reviews".
					if (numberOfReviews <= 1 && numberOfReviews != 0) {
						reviewsLabel = context.getString(ResourceIds2.review_label);
					} else {
						reviewsLabel = context.getString(ResourceIds2.reviews_label);
					}
					reviews.setText(poi.getReviewCount() + " " + reviewsLabel);
				} else {
					ratingHolder.setVisibility(View.GONE);
					reviews.setVisibility(View.GONE);
				}
				
				// The booth zone is shown in the price holder, and the holder is hidden when the
				// zone is empty.
				if (!TextUtils.isEmpty(poi.getBoothZone())) {
					TextView priceText = (TextView)v.findViewById(ResourceIds.poi_list_item_price);
					priceText.setText(poi.getBoothZone());
					v.findViewById(ResourceIds.poi_list_item_price_holder).setVisibility(View.VISIBLE);
				} else
					v.findViewById(ResourceIds.poi_list_item_price_holder).setVisibility(View.GONE);

				TextView subTypes = (TextView)v.findViewById(ResourceIds.poi_list_item_sub_types);

				String subTypesText = poi.getChildPoiNames();
				// Sub-type names appear only when present and the session allows sub-types on POI
				// details.
				if (!TextUtils.isEmpty(subTypesText)
					&& PreferenceProvider.getSessionPrefs().isPoiDetailAboutShowSubtypes()) {
					subTypes.setText(subTypesText);
					subTypes.setVisibility(View.VISIBLE);
				} else {
					subTypes.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			v = inflater.inflate(Layout.lineup_list_item, null);

			// A new holder is built and tagged on every call because the row is always freshly
			// inflated.
			LineupItemHolder holder = new LineupItemHolder(v);
			v.setTag(holder);

			try {
				Artist artist = (Artist)ModelCore.getInstance().getModel(ModelType.ARTIST, getItemId(position));
								
				long likeCount = artist.getPopularityScore();

				String title = artist.getTitle();
				if(showNumbers) {
					title = (position + 1) + ". " + title;
				}
				holder.name.setText(title);

				if (artist.isInMySchedule()) {
					holder.name.setTextColor(ActionBarColors.getScheduledItemColor(context));
				} else {
					holder.name.setTextColor(context.getResources().getColor(R.color.lineup_list_item_not_scheduled));
				}

				likeLabel = context.getString(ResourceIds2.like_label);
				likesLabel = context.getString(ResourceIds2.likes_label);

				// Only a count of exactly 1 gets the singular label; 0 gives "0 likes".
				holder.likes.setText(likeCount + ((likeCount == 1) ? " " + likeLabel : " " + likesLabel));
				
				ArtistLike artistLike = new ArtistLike(artist.getId());
				if (artistLike.isLiked()) {
					holder.likes.setTextColor(context.getResources().getColor(R.color.main_fest_color));
				} else {
					holder.likes.setTextColor(context.getResources().getColor(R.color.lineup_list_item_not_liked));
				}				

				// On a freshly inflated row this check sees the layout's initial visibility, so
				// likes show only if the session enables them and the layout does not start the
				// view INVISIBLE.
				if (PreferenceProvider.getSessionPrefs().isLikesEnabled() && holder.likes.getVisibility() != View.INVISIBLE) {
					holder.likes.setVisibility(View.VISIBLE);
				} else {
					holder.likes.setVisibility(View.INVISIBLE);
				}

				// The default icon is set before the loader is asked for the artist image.
				holder.image.setImageResource(R.drawable.list_view_default_ic);		
				imageLoader.load(artist.getListViewImage(), holder.image);
				
				// The alert icon appears only when the default preferences hold an alert for this
				// artist.
				boolean isReminderSet = PreferenceProvider.getDefaultPrefs().hasArtistAlert(artist.getId());

				if (isReminderSet) {
					holder.alertToggle.setVisibility(View.VISIBLE);
				} else {
					holder.alertToggle.setVisibility(View.GONE);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return v;
	}
}
