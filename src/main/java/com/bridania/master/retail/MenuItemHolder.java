/*
 * Holds the child views of one menu-item row, found once by id when the row is inflated, so
 * MenuItemAdapter can rebind recycled rows without searching again.
 */
package com.bridania.master.retail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.view.FestTextView;

class MenuItemHolder {

    public ImageView image;
    public TextView name;
    public TextView price;
    public TextView reviewCount;
    public TextView info;
    /**
     * Cast to RatingHolder, so the layout's rating view must be that type or construction throws
     * ClassCastException.
     */
    public RatingHolder rating;
    /**
     * The review and add buttons are LinearLayout containers; their label and icon children are
     * held in the separate text and image fields.
     */
    public LinearLayout reviewButton;
    public TextView reviewButtonText;
    public LinearLayout addButton;
    public FestTextView addButtonText;
    public ImageView addButtonImage;
    public TextView addLabel;
    public TextView subtype;
    /**
     * Containers whose visibility the adapter toggles, while subtype and price carry the text
     * inside them.
     */
    public View subtypeHolder;
    public View priceHolder;

    /**
     * Any id absent from the layout leaves its field null.
     */
    public MenuItemHolder(View view) {
        image = (ImageView) view.findViewById(ResourceIds.poi_detail_menu_img);
        name = (TextView) view.findViewById(ResourceIds.poi_detail_menu_item_name);
        price = (TextView) view.findViewById(ResourceIds.poi_detail_menu_price);
        reviewCount = (TextView) view.findViewById(ResourceIds.poi_detail_menu_reviews);
        info = (TextView) view.findViewById(ResourceIds.poi_detail_menu_info_text);
        rating = (RatingHolder) view.findViewById(ResourceIds.poi_detail_menu_rating);
        reviewButton = (LinearLayout) view.findViewById(ResourceIds.poi_detail_menu_review_btn);
        reviewButtonText = (TextView) view.findViewById(ResourceIds.poi_detail_menu_review_btn_txt);
        addButton = (LinearLayout) view.findViewById(ResourceIds.poi_detail_menu_add_btn);
        addButtonImage = (ImageView) view.findViewById(ResourceIds.poi_detail_menu_add_btn_img);
        addButtonText = (FestTextView) view.findViewById(ResourceIds.poi_detail_menu_add_btn_txt);
        addLabel = (TextView) view.findViewById(ResourceIds.poi_detail_menu_add_lbl);
        subtype = (TextView) view.findViewById(ResourceIds.poi_detail_menu_subtype);
        subtypeHolder = view.findViewById(ResourceIds.poi_detail_menu_subtype_holder);
        priceHolder = view.findViewById(ResourceIds.poi_detail_menu_price_holder);
    }
}
