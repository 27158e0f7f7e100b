/*
 * Groups a list of NoMenuPinPoiPair items into sections by whole-number rating and draws the
 * separator row shown above each section. isSectionStart decides where a separator goes, and
 * render builds or reuses the view that displays the rating.
 */
package com.bridania.master.retail.whatshot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.adapter.ListSectionProvider;
import com.bridania.master.retail.RatingHolder;

public class HotRatingSeparatorAdapter implements ListSectionProvider<NoMenuPinPoiPair> {

    private final LayoutInflater inflater;

    public HotRatingSeparatorAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean isSectionStart(NoMenuPinPoiPair item, NoMenuPinPoiPair nextItem) {
        // A section starts before the first item (item is null) or where the truncated ratings
        // differ, so 4.7 and 4.2 both give 4 and get no separator between them; a null next item
        // never starts one.
        return item == null || (nextItem != null && (int)item.pin.getRating() != (int) nextItem.pin.getRating());
    }

    @Override
    public View render(NoMenuPinPoiPair info, View old) {
        View view;
        if (old == null) {
            view = inflater.inflate(Layout.map_pin_item_ratings_separator, null);
        } else {
            view = old;
        }

        int rating = (int)info.pin.getRating();
        RatingHolder bar = (RatingHolder)view.findViewById(ResourceIds.map_pin_item_sep_rating);
        bar.setRating(rating);
        // The view is tagged with the whole-number rating it shows, as an Integer.
        view.setTag(rating);

        return view;
    }
}
