/*
 * Holds a row's subviews, found once in the constructor from the poi_list_item layout, so
 * MenuItemAdapter's bind steps can write to them without calling findViewById again. Each cast
 * must match the view type in that layout, or the constructor throws ClassCastException.
 */
package com.bridania.master.retail.menuitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.retail.RatingHolder;
import com.bridania.master.view.FestTextView;

class MenuItemViewHolder {
    final MenuItemAdapter adapter;

    public ImageView image;
    public TextView name;
    public TextView location;

    /**
     * Wraps the whole location row; bindLocation hides it when the POI lookup fails.
     */
    public LinearLayout locationHolder;

    public TextView price;

    /**
     * Wraps the price row; bindPrice hides it when the price range is null.
     */
    public LinearLayout priceHolder;

    public RatingHolder rating;
    public TextView reviewCount;

    /**
     * Together with its text and icon, this is the add/remove-from-menu toggle that
     * styleReviewButton styles.
     */
    public LinearLayout reviewButton;
    public FestTextView reviewButtonText;
    public ImageView reviewButtonIcon;

    public MenuItemViewHolder(MenuItemAdapter adapter, View convertView) {
        this.adapter = adapter;
        image = (ImageView) convertView.findViewById(ResourceIds.poi_list_item_image);
        name = (TextView) convertView.findViewById(ResourceIds.poi_list_item_name);
        location = (TextView) convertView.findViewById(ResourceIds.poi_list_item_location);
        locationHolder = (LinearLayout) convertView.findViewById(ResourceIds.poi_list_item_location_holder);
        price = (TextView) convertView.findViewById(ResourceIds.poi_list_item_price);
        priceHolder = (LinearLayout) convertView.findViewById(ResourceIds.poi_list_item_price_holder);
        rating = (RatingHolder) convertView.findViewById(ResourceIds.list_rating);
        reviewCount = (TextView) convertView.findViewById(ResourceIds.list_item_reviews);
        reviewButton = (LinearLayout) convertView.findViewById(ResourceIds.poi_list_review_btn);
        reviewButtonText = (FestTextView) convertView.findViewById(ResourceIds.poi_list_review_btn_txt);
        reviewButtonIcon = (ImageView) convertView.findViewById(ResourceIds.poi_list_review_btn_img);
    }
}
