/*
 * Caches the child views of one my-menu list row, each looked up once by id when the row is
 * inflated. The adapter stores it as the row's tag and rebinds recycled rows through it without
 * searching the view tree again.
 */
package com.bridania.master.retail.mymenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.retail.RatingHolder;

class EntryViewHolder {
    ImageView image;
    TextView name;
    TextView vendor;
    TextView reviewsLabel;
    RatingHolder rating;
    LinearLayout hadButton;
    ImageView addToMenuIcon;
    TextView addToMenuText;

    public EntryViewHolder(View view) {
        image = (ImageView) view.findViewById(ResourceIds.my_menu_list_item_image);
        name = (TextView) view.findViewById(ResourceIds.my_menu_list_item_name);
        vendor = (TextView) view.findViewById(ResourceIds.my_menu_list_item_vendor);
        reviewsLabel = (TextView) view.findViewById(ResourceIds.my_menu_reviews_label);
        rating = (RatingHolder) view.findViewById(ResourceIds.my_menu_list_item_rating);
        hadButton = (LinearLayout) view.findViewById(ResourceIds.my_menu_list_item_had_btn);
        // The add-to-menu icon and text use ids from the POI detail layout, so the row layout must
        // contain views with those ids, or these fields are null.
        addToMenuIcon = (ImageView) view.findViewById(ResourceIds.poi_detail_add_to_menu_img);
        addToMenuText = (TextView) view.findViewById(ResourceIds.poi_detail_add_to_menu_txt);
    }
}
