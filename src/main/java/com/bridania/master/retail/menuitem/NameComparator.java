package com.bridania.master.retail.menuitem;

import com.bridania.master.model.MapPinItem;

import java.util.Comparator;
import java.util.Locale;

/**
 * Sorts case-insensitively by getName(). Locale.US keeps the lowercasing the same on every
 * device locale, for example for the Turkish dotless i. A null value throws during the sort.
 */
class NameComparator implements Comparator<MapPinItem> {

    final MenuItemFragment fragment;

    NameComparator(MenuItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(MapPinItem lhs, MapPinItem rhs) {
        return compareByName(lhs, rhs);
    }

    public int compareByName(MapPinItem lhs, MapPinItem rhs){
        return lhs.getName().toLowerCase(Locale.US).compareTo(rhs.getName().toLowerCase(Locale.US));
    }
}
