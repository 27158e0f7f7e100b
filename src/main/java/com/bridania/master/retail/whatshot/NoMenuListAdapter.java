/*
 * Turns NoMenuPinPoiPair items into list rows in one of two layouts, chosen by the mode given at
 * construction. Mode 2 gives vendor rows built from each pair's poi, and any other mode gives
 * menu-item rows built from the pin and its poi. getView inflates a new row once and stores a
 * NoMenuViewHolder in its tag, reuses that holder for recycled rows, then fills it from getItemAt.
 * The mode also picks which id getItemId returns, and an ImageLoader2 fetches vendor images.
 */
package com.bridania.master.retail.whatshot;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.ResourceIds;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.retail.RatingHolder;
import com.bridania.master.util.ImageLoader2;
import com.bridania.master.view.FestTextView;

import java.util.List;

class NoMenuListAdapter extends BaseDataAdapter {

    /**
     * Kept by reference, not copied; the fragment passes results.pinnedItems or results.poiItems,
     * so rows appear in the order wrap() sorted them.
     */
    final private List<NoMenuPinPoiPair> items;
    /**
     * Holder of the row being bound; getView reassigns it on every call before using it, so it
     * carries nothing from one row to the next.
     */
    private NoMenuViewHolder holder;
    /**
     * 2 means vendor rows read from poi; any other value means menu-item rows, which need a
     * non-null pin.
     */
    private int mode;

    @Override
    public Object getItem(int position){
        return getItemAt(position);
    }


    final private LayoutInflater inflater;
    final private ImageLoader2 imageLoader = new ImageLoader2();

    public NoMenuListAdapter(Context c, int _mode, List<NoMenuPinPoiPair> _items) {
        inflater = LayoutInflater.from(c);
        items = _items;
        mode = _mode;
    }

    /**
     * pause() pauses image loading and resume() resumes it; the fragment pairs them on pause and on
     * each adapter swap.
     */
    @Override
    public void pause(){
        imageLoader.pause();
    }

    @Override
    public void resume(){
        imageLoader.resume();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public NoMenuPinPoiPair getItemAt(int pos){
        return items.get(pos);
    }

    /**
     * Vendor pairs are built with a null pin, so mode 2 must return the poi id; in other modes it
     * returns the pin id, which onListItemClick turns back into a POI id.
     */
    @Override
    public long getItemId(int pos) {
        if(mode != 2){
        return getItemAt(pos).pin.getId();
    }else{
        return getItemAt(pos).poi.getId();
    }
  }

    /**
     * Two view types let the ListView keep recycled vendor rows and menu-item rows apart, so a
     * convertView only comes back to the layout it was inflated from.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Depends only on mode, so every row of one adapter has the same type.
     */
    @Override
    public int getItemViewType(int pos){
        if(mode != 2){
            return 0;
        }
        else{
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Context context = parent.getContext();

        int type = getItemViewType(position);

        // A new row: inflate the layout for its type and look up its views once; the holder fields
        // of the other layout stay null.
        if (convertView == null) {
            this.holder = null;
            this.holder = new NoMenuViewHolder(this);


            switch (type) {
                case 0:
                    convertView = inflater.inflate(Layout.vendors_whats_hot_list_item, null);
                    holder.foodName = (FestTextView) convertView.findViewById(ResourceIds.list_food_name);
                    holder.vendorName = (TextView) convertView.findViewById(ResourceIds.vendor_name);
                    holder.addsText = (TextView) convertView.findViewById(ResourceIds.menu_item_adds);
                    // In this layout the adds count is hidden on every menu-item row.
                    holder.addsText.setVisibility(View.GONE);
                    holder.ratingBar = (RatingHolder) convertView.findViewById(ResourceIds.list_rating);
                    holder.reviewsText = (TextView) convertView.findViewById(ResourceIds.list_item_reviews);
                    break;
                case 1:
                    convertView = inflater.inflate(Layout.poi_list_item, null);
                    holder.poiName = (TextView) convertView.findViewById(ResourceIds.poi_list_item_name);
                    holder.poiReviewsText = (TextView) convertView.findViewById(ResourceIds.list_item_reviews);
                    holder.locationHolder = (LinearLayout) convertView.findViewById(ResourceIds.poi_list_item_location_holder);
                    holder.poiLocation = (TextView) convertView.findViewById(ResourceIds.poi_list_item_location);
                    holder.poiImage = (ImageView) convertView.findViewById(ResourceIds.poi_list_item_image);
                    holder.ratingBar = (RatingHolder) convertView.findViewById(ResourceIds.list_rating);
                    holder.subTypes = (TextView) convertView.findViewById(ResourceIds.poi_list_item_sub_types);
                    holder.price = (TextView) convertView.findViewById(ResourceIds.poi_list_item_price);
                    holder.priceHolder = convertView.findViewById(ResourceIds.poi_list_item_price_holder);
                    break;
            }

            // The tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            this.holder = (NoMenuViewHolder) convertView.getTag();
        }

        NoMenuPinPoiPair item = getItemAt(position);

        if(type==0) {
            // Read from resources again on every bind and kept in the fragment's static field.
            POIWhatsHotFragmentNoMenu.reviewLabel = context.getString(ResourceIds2.review_label);
            holder.vendorName.setText(item.poi.getTitle().trim());
            // Concatenation runs left to right, so position + 1 is added as numbers first:
            // position 0 gives "1. " before the trimmed name.
            holder.foodName.setText(position + 1 + ". " + item.pin.getName().trim());

            holder.addsText = (TextView) convertView.findViewById(ResourceIds.menu_item_adds);
            holder.addsText.setVisibility(View.GONE);

            // An "s" is appended unless the count is exactly 1, so 1 gives "1 " + label and 3
            // gives "3 " + label + "s".
            holder.reviewsText.setText(Long.toString(item.pin.getNumberOfReviews()) + " " + POIWhatsHotFragmentNoMenu.reviewLabel + ((item.pin.getNumberOfReviews()==1) ? "" : "s"));
            // The int cast drops any fraction, so a rating of 3.7 shows as 3.
            holder.ratingBar.setRating((int)item.pin.getRating());
        }
        else{
            POIWhatsHotFragmentNoMenu.reviewLabel = context.getString(ResourceIds2.review_label);
            if (item.poi.getTitle().trim() != null){
                holder.poiName.setText(position + 1 + ". " + item.poi.getTitle().trim());
            }

            // Both branches set visibility, because a recycled row may still be hidden from an
            // earlier item.
            if (TextUtils.isEmpty(item.poi.getCommonLocation())) {
                holder.locationHolder.setVisibility(View.GONE);
            } else {
                holder.locationHolder.setVisibility(View.VISIBLE);
                holder.poiLocation.setText(item.poi.getCommonLocation().trim());
            }

            holder.ratingBar.setRating((int)item.poi.getAverageRating());
            long reviewCount = item.poi.getReviewCount();
            holder.poiReviewsText.setText(new StringBuilder().append(reviewCount).append(" ").append(POIWhatsHotFragmentNoMenu.reviewLabel).append((reviewCount==1) ? "" : "s").toString());

            String imageUrl = item.poi.getListViewImageUrl();

            // A null URL, an empty string and a single space all count as no image and get the
            // default icon.
            if (imageUrl != null
                    && !imageUrl.equalsIgnoreCase("")
                    && !imageUrl.equalsIgnoreCase(" ")){

                imageLoader.displayImage(imageUrl, holder.poiImage);
            } else{
                // No image url, fall back to the default list icon
                int defaultImageId = R.drawable.list_view_default_ic;
                holder.poiImage.setImageResource(defaultImageId);
            }

            // The booth zone is shown after a dollar sign when present; otherwise its holder is
            // hidden, so a recycled row doesn't keep an earlier vendor's value.
            if(item.poi.getBoothZone() != null) {
                holder.price.setText("$"+item.poi.getBoothZone());
                holder.priceHolder.setVisibility(View.VISIBLE);

            } else {
                holder.priceHolder.setVisibility(View.GONE);
            }

            // Sub-types show only when child POIs exist and their joined names are not empty; in
            // both other cases the view is hidden.
            if(item.poi.getChildPois() != null) {
                String subtypesString = item.poi.getChildPoiNames();
                if (!subtypesString.isEmpty()) {
                    holder.subTypes.setText(subtypesString);
                    holder.subTypes.setVisibility(View.VISIBLE);
                } else {
                    holder.subTypes.setVisibility(View.GONE);
                }
            } else {
                holder.subTypes.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
