/*
 * Builds list rows for POIs in one of two layouts, chosen by POIListType. getView reuses or
 * inflates a row, then fills the shared name, image and location fields. poi_list rows add rating
 * stars, a review count, the booth zone and child names. Explore rows add a scan button styled by
 * acknowledgement state, plus a click listener that opens the detail screen. Item ids are POI ids,
 * which POIFragment passes on to the detail screen.
 */
package com.bridania.master.retail.poi;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.MapPinTypeModel;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.retail.RatingHolder;
import com.bridania.master.util.ImageLoader2;

import java.util.List;

public class POIListAdapter extends BaseDataAdapter {

	private final LayoutInflater inflater;
	private final ImageLoader2 imageLoader;
	private final List<POI> pois;
    /**
     * Starts as the given name, but getView overwrites it for each poi_list row with that pin
     * type's display name.
     */
    private String categoryName;
    private POIListType viewType;
	private static final String TAG = POIListAdapter.class.getSimpleName();
    /**
     * Package-visible so POIItemClickListener can start activities from it.
     */
    Context context;
	/**
	 * When true, titles get their 1-based position as a prefix; it stays false unless the
	 * five-argument constructor sets it.
	 */
	private boolean numbered;

    @Override
    public Object getItem(int i) {
        return getPoi(i);
    }

    public POIListAdapter(Context context, List<POI> items, String categoryName, POIListType viewType) {
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader2();
        // Holds the caller's list itself, so later changes to that list show up in the adapter.
        this.pois = items;
        this.context = context;
        this.categoryName = categoryName;
        this.viewType = viewType;
	}

	public POIListAdapter(Context context, List<POI> items, String categoryName, POIListType viewType, boolean numbered) {
        this(context, items, categoryName, viewType);
		this.numbered = numbered;
	}

	@Override
	public int getCount() {
		return pois.size();
	}

    public POI getPoi(int i) {
        return pois.get(i);
    }

    @Override
	public long getItemId(int position) {
		return getPoi(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A reused convertView keeps the layout it was inflated with, since the layout is picked
		// only when a row is inflated.
		if (convertView == null) {

            if (viewType == POIListType.poi_list){
                Log.d(TAG, "Using poi list item");
                convertView = inflater.inflate(Layout.poi_list_item, null);
            } else {
                Log.d(TAG, "Using explore list item");
                convertView = inflater.inflate(Layout.poi_explore_list_item, null);
            }
		}

		ImageView image = (ImageView) convertView.findViewById(ResourceIds.poi_list_item_image);

		TextView name   = (TextView) convertView.findViewById(ResourceIds.poi_list_item_name);
        TextView locationTextView = (TextView) convertView.findViewById(ResourceIds.poi_list_item_location);
		LinearLayout layout = (LinearLayout) convertView.findViewById(ResourceIds.poi_list_item_location_holder);

        POI item = getPoi(position);
		Log.d(TAG, "Adapter item " + item.getId());

		String nameText = item.getTitle();
		if(numbered) {
			// For example, position 0 with the title "Cafe" shows "1. Cafe".
			nameText = (position+1)+". "+nameText;
		}
		name.setText(nameText);

		String url = item.getListViewImageUrl();
		// A null, empty or single-space URL falls back to the default list icon.
		if (url != null && !url.equalsIgnoreCase("") && !url.equalsIgnoreCase(" ")) {
			imageLoader.loadImage(item.getListViewImageUrl(), image);
		} else {
			image.setImageResource(R.drawable.list_view_default_ic);
		}

        String common = getPoi(position).getCommonLocation();
        
    	// A null or empty common location hides the location holder.
    	if (common != null && !common.equals("")) {
    		locationTextView.setText(common);
    		layout.setVisibility(View.VISIBLE);
    	} else {
    		if (layout != null) layout.setVisibility(View.GONE);
    	}

        if(viewType == POIListType.poi_list) {
            RatingHolder ratingHolder = (RatingHolder) convertView.findViewById(ResourceIds.list_rating);
            TextView reviews = (TextView) convertView.findViewById(ResourceIds.list_item_reviews);

            Database db = DatabaseProvider.getActiveDatabase();
            categoryName = DatabaseQueries.getMapPinTypeDisplayNameById(db, String.valueOf(item.getTypeId()));
            MapPinTypeModel mapPinType;
            try {
                mapPinType = (MapPinTypeModel) ModelCore.getInstance().getModel(ModelType.MAP_PIN_TYPE, item.getTypeId());
            } catch (Exception e){
                mapPinType = null;
            }

            // Ratings show only when the pin type model loads, POI reviews are enabled for the
            // session and the type is reviewable; a failed type lookup leaves mapPinType null and
            // hides them.
            if (mapPinType != null && PreferenceProvider.getSessionPrefs().isPoiReviewsEnabled() && mapPinType.isReviewable()) {
                // The stars come from getAverageRating rounded half up, e.g. 3.5 gives 4 and 3.4 gives
                // 3.
                int roundedRating = (int) Math.round(item.getAverageRating());
                ratingHolder.setRating(roundedRating);
                ratingHolder.setVisibility(View.VISIBLE);
                reviews.setVisibility(View.VISIBLE);
                int count = item.getReviewCount();
                String key;
                // A count of 1 (or below zero) takes review_label, while 0 and counts above 1 take
                // reviews_label.
                if (count <= 1 && count != 0){
                    key = context.getString(ResourceIds2.review_label);
                } else {
                    key = context.getString(ResourceIds2.reviews_label);
                }

                reviews.setText(item.getReviewCount() + " " + key);
            } else {
                ratingHolder.setVisibility(View.GONE);
                reviews.setVisibility(View.GONE);
            }

            // The booth zone is shown in the price holder only when it is non-empty.
            if (!TextUtils.isEmpty(item.getBoothZone())) {
                TextView price = (TextView) convertView.findViewById(ResourceIds.poi_list_item_price);
                price.setText(item.getBoothZone());
                convertView.findViewById(ResourceIds.poi_list_item_price_holder).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(ResourceIds.poi_list_item_price_holder).setVisibility(View.GONE);
            }


            TextView subTypesTextView = (TextView) convertView.findViewById(ResourceIds.poi_list_item_sub_types);

            String joinChildNames = item.getChildPoiNames();

            // Child names show only when they are non-empty and the session preference allows
            // subtypes.
            if (!TextUtils.isEmpty(joinChildNames) && PreferenceProvider.getSessionPrefs().isPoiDetailAboutShowSubtypes()) {
                subTypesTextView.setText(joinChildNames);
                subTypesTextView.setVisibility(View.VISIBLE);
            } else {
                subTypesTextView.setVisibility(View.GONE);
            }

        } else {
            Button explorePoiScan = (Button) convertView.findViewById(ResourceIds.explore_scan_button);
            // The button carries the POI id as its tag.
            explorePoiScan.setTag(item.getId());
            // Acknowledged POIs get the complete label on gray, and all others get the scan label
            // in white.
            if(PreferenceProvider.getPepPrefs().isPepAcknowledged(item.getId())){
                explorePoiScan.setText(ResourceIds2.scavenger_complete);
                explorePoiScan.setTextColor(Color.parseColor("#bbbbbb"));
                explorePoiScan.setBackgroundResource(R.drawable.coachella_rectangle_bg_gray);
            } else {
                explorePoiScan.setText(ResourceIds2.scavenger_scan);
                explorePoiScan.setTextColor(Color.parseColor("#ffffff"));
                explorePoiScan.setBackgroundResource(R.drawable.fest_shape_selector);
            }

            // A fresh listener is attached on every bind, so a reused row opens the POI it now
            // shows.
            convertView.setOnClickListener(new POIItemClickListener(this, item));
        }

		return convertView;
	}

}
