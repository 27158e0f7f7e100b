/*
 * Splits a POI list into sections by primary type name and renders the separator row that heads
 * each section.
 */
package com.bridania.master.retail.poi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.adapter.ListSectionProvider;
import com.bridania.master.model.POI;

public class POISeparatorProvider implements ListSectionProvider<POI> {
    private final LayoutInflater inflater;

    public POISeparatorProvider(final Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean isSectionStart(final POI poiA, final POI poiB) {
        // A new section starts when either neighbor is null, or when both have types whose names
        // differ ignoring case. "Food" then "food" stays in one section, and a missing type on
        // either side never starts one.
        boolean result = true;

        // compare based on subtype
        if (poiA != null && poiB != null) {
            if (poiA.primaryType != null && poiB.primaryType != null) {
                if (poiA.primaryType.getName().equalsIgnoreCase(poiB.primaryType.getName()))
                    result = false;
            } else
                result = false;

        }
        return result;
    }

    @Override
    public View render(final POI poiA, View view) {
        // A passed-in separator view is reused, and one is inflated only when none is given. A POI
        // without a type leaves the view's text as it was.
        if (view == null) {
            view = inflater.inflate(Layout.list_separator_default, null);
        }
        if (poiA.primaryType != null) {
            TextView text = (TextView) view.findViewById(ResourceIds.text);
            text.setText("" + poiA.primaryType.getName());
        }

        return view;
    }
}
