/*
 * Groups a list of POIs into alphabetical sections by the first letter of each title, ignoring
 * case and skipping a leading "the ". isSectionStart compares each item with the one before it to
 * decide where a separator belongs. render fills a separator view with the item's capitalized
 * initial, and inflates a view only when none is passed in to reuse.
 */
package com.bridania.master.retail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.model.POI;
import com.bridania.master.adapter.ListSectionProvider;

import java.util.Locale;

public class AlphabetSeparatorAdapter implements ListSectionProvider<POI> {

    private final LayoutInflater inflater;

    public AlphabetSeparatorAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean isSectionStart(POI previousItem, POI item) {
        // The first item always opens a section.
        if (previousItem == null) {
            return true;
        }

        String str0 = previousItem.getTitle();
        String str1 = item.getTitle();

        if ((str0 != null) && (str1 != null)) {
            String st0 = str0.toLowerCase(Locale.US);
            String st1 = str1.toLowerCase(Locale.US);

            if (st0.startsWith("the ")) {
                st0 = st0.substring("the ".length());
            }
            if (st1.startsWith("the ")) {
                st1 = st1.substring("the ".length());
            }
            // Only initials are compared, so "The Bakery" after "bistro" compares "bakery" with
            // "bistro", both 'b', and opens no new section; titles must be non-empty once the
            // prefix is stripped.
            return st0.charAt(0) != st1.charAt(0);
        }
        return false;
    }

    @Override
    public View render(POI item, View convertView) {
        if (convertView == null) {
            convertView = inflater.inflate(Layout.list_separator_default, null);
        }
        String title = item.getTitle();
        String st = title.toLowerCase();
        if (st.startsWith("the ")) {
            title = title.substring("the ".length());
        }
        char prefix = Character.toUpperCase(title.charAt(0));
        ((TextView)convertView.findViewById(ResourceIds.text)).setText(prefix + "");

        return convertView;
    }
}
