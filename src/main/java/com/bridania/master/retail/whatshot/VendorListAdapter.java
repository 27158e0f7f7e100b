/*
 * Turns PinPoiPair items into list rows, choosing layout, id and data from the static
 * POIWhatsHotFragment.selectedTab, read each time it is needed. A value of 3 gives vendor rows
 * from each pair's poi; any other value gives menu-item rows whose adds, reviews and rating come
 * from the pin. A new row gets a VendorViewHolder stored in its tag, and recycled rows reuse it.
 * setItems swaps the backing list, and pause and resume pass through to the ImageLoader2 used for
 * vendor images.
 */
package com.bridania.master.retail.whatshot;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.ResourceIds;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.retail.RatingHolder;
import com.bridania.master.util.ImageLoader2;

import java.util.List;

class VendorListAdapter extends BaseDataAdapter
{
    /**
     * Not final: setItems replaces it, and getCount, getItemAt and getView read whichever list is
     * current.
     */
    private List<PinPoiPair> items;
    private VendorViewHolder viewHolder;

    @Override
    public Object getItem(int position)
    {
        return getItemAt(position);
    }


    final private LayoutInflater inflater;
    final private ImageLoader2 imageLoader = new ImageLoader2();

    public VendorListAdapter(Context c, List<PinPoiPair> _items) {
        inflater = LayoutInflater.from(c);
        items = _items;
    }

    public void setItems(List<PinPoiPair> _items){
        items = _items;
    }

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

    public PinPoiPair getItemAt(int pos){
        return items.get(pos);
    }

    /**
     * With selectedTab 3 the pair is a vendor and the poi id is returned; otherwise the pin id is
     * returned, so pin must be non-null there.
     */
    @Override
    public long getItemId(int pos) {
        if(POIWhatsHotFragment.selectedTab != 3) {
            return getItemAt(pos).pin.getId();
        } else {
            return getItemAt(pos).poi.getId();
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Because selectedTab is static, changing it changes the type of every row at once, and the
     * ListView then hands back only views of the new type.
     */
    @Override
    public int getItemViewType(int pos)
    {
        if(POIWhatsHotFragment.selectedTab != 3){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Context context = parent.getContext();

        int type = getItemViewType(position);

        // First use of a row: inflate by type and cache its views in the tag; holder fields of the
        // other layout stay null.
        if (convertView == null) {
            viewHolder = null;
            viewHolder = new VendorViewHolder(this);


            switch (type){
              case 0:
                convertView = inflater.inflate(Layout.vendors_whats_hot_list_item, null);
                viewHolder.foodName = (TextView) convertView.findViewById(ResourceIds.list_food_name);
                viewHolder.vendorName = (TextView) convertView.findViewById(ResourceIds.vendor_name);
                viewHolder.addsText = (TextView) convertView.findViewById(ResourceIds.menu_item_adds);
                viewHolder.ratingBar = (RatingHolder) convertView.findViewById(ResourceIds.list_rating);
                viewHolder.reviewsText = (TextView) convertView.findViewById(ResourceIds.list_item_reviews);
                break;
              case 1:
                convertView = inflater.inflate(Layout.poi_list_item, null);
                viewHolder.poiName = (TextView) convertView.findViewById(ResourceIds.vendor_list_item_name);
                viewHolder.poiReviewsText = (TextView) convertView.findViewById(ResourceIds.list_item_reviews);
                viewHolder.poiLocation = (TextView) convertView.findViewById(ResourceIds.vendor_list_item_location);
                viewHolder.poiImage = (ImageView) convertView.findViewById(ResourceIds.vendor_list_item_image);
                viewHolder.ratingBar = (RatingHolder) convertView.findViewById(ResourceIds.list_rating);
                break;
            }

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VendorViewHolder) convertView.getTag();
        }

        PinPoiPair item = getItemAt(position);

        if(type==0) {
            POIWhatsHotFragment.unusedTag = context.getString(ResourceIds2.review_label);
            viewHolder.vendorName.setText(item.poi.getTitle().trim());
            viewHolder.foodName.setText(item.pin.getName().trim());
            // A count of 1 reads "1 Add"; any other count, including 0, is plural, so 5 gives "5
            // Adds".
            if(item.pin.getTries() == 1) {
                viewHolder.addsText.setText("1 Add");
            } else {
                viewHolder.addsText.setText(Long.toString(item.pin.getTries()) + " Adds");
            }
            // The same plural rule as for adds: "s" is appended unless the count is 1.
            viewHolder.reviewsText.setText(Long.toString(item.pin.getNumberOfReviews()) + " " + POIWhatsHotFragment.unusedTag + ((item.pin.getNumberOfReviews()==1) ? "" : "s"));
            // The int cast drops the fraction, so 4.5 shows as 4.
            viewHolder.ratingBar.setRating((int)item.pin.getRating());
        }
        else{
            POIWhatsHotFragment.unusedTag = context.getString(ResourceIds2.review_label);
            if (item.poi.getTitle().trim() != null){
                viewHolder.poiName.setText(item.poi.getTitle().trim());
            }
            
            viewHolder.poiLocation.setText(item.poi.getCommonLocation().trim());
            viewHolder.ratingBar.setRating((int)item.poi.getAverageRating());
            long reviewCount = item.poi.getReviewCount();
            viewHolder.poiReviewsText.setText(new StringBuilder().append(reviewCount).append(" ").append(POIWhatsHotFragment.unusedTag).append((reviewCount==1) ? "" : "s").toString());

            // A null or empty URL skips image loading and clears this row's image.
            if (item.poi.getListViewImageUrl() != null && !item.poi.getListViewImageUrl().equals("")){
                // Logs each URL under the fragment's tag before loading it.
                Log.d(POIWhatsHotFragment.TAG, item.poi.getListViewImageUrl());
                imageLoader.displayImage(item.poi.getListViewImageUrl(), viewHolder.poiImage);
            } else {
                viewHolder.poiImage.setImageDrawable(null);
            }
        }

        return convertView;
    }
}
