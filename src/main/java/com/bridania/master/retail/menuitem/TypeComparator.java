package com.bridania.master.retail.menuitem;

import com.bridania.master.model.MapPinItem;

import java.util.Comparator;
import java.util.Locale;

/**
 * Sorts by primaryArtist name, then by getName(), both case-insensitively with Locale.US. For
 * example, ("Drinks","cola") comes before ("drinks","Tea"), which comes before ("Food","Apple").
 * primaryArtist must be non-null on every item.
 */
class TypeComparator implements Comparator<MapPinItem> {
    final MenuItemFragment fragment;

    TypeComparator(MenuItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(MapPinItem lhs, MapPinItem rhs) {
        return compareByTypeThenName(lhs,rhs);
    }

    public int compareByTypeThenName(MapPinItem lhs, MapPinItem rhs) {
        int gc = lhs.primaryArtist.getName().toLowerCase(Locale.US).compareTo(rhs.primaryArtist.getName().toLowerCase(Locale.US));

        if(gc == 0) {
            return lhs.getName().toLowerCase(Locale.US).compareTo(rhs.getName().toLowerCase(Locale.US));
        }
        return gc;
    }
}
