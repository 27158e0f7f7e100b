/*
 * Orders menu entries by name without regard to case, lower-casing under the US locale, so "apple"
 * sorts before "Banana".
 */
package com.bridania.master.retail.mymenu;

import java.util.Comparator;
import java.util.Locale;

class EntryNameComparator implements Comparator {

    final MyMenuFragment fragment;

    EntryNameComparator(MyMenuFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The comparator is raw, so each argument is cast, and anything that is not a MenuEntry throws
     * ClassCastException.
     */
    @Override
    public int compare(Object o1, Object o2) {
        return compareEntries((MenuEntry) o1, (MenuEntry) o2);
    }

    public int compareEntries(MenuEntry lhs, MenuEntry rhs) {
        return lhs.getName().toLowerCase(Locale.US).compareTo(rhs.getName().toLowerCase(Locale.US));
    }
}
