/*
 * Raw comparator for the featured item type that casts both arguments, so any other type throws
 * ClassCastException. Items with a null sort title sort after all others.
 */
package com.bridania.master.discover;

import java.util.Comparator;

/**
 * Orders featured items by getSortTitle, ignoring case and a leading "the " or "The ".
 */
class TitleComparator implements Comparator {
    final DiscoverViewAllFragment fragment;

    TitleComparator(DiscoverViewAllFragment fragment) {
        this.fragment = fragment;
    }

    public int compare(Object discoverItem1, Object discoverItem2) {
        return this.compareTitles((com.bridania.master.discover.item.FeaturedItem) discoverItem1, (com.bridania.master.discover.item.FeaturedItem) discoverItem2);
    }

    public int compareTitles(com.bridania.master.discover.item.FeaturedItem discoverItem1, com.bridania.master.discover.item.FeaturedItem discoverItem2) {
        String item1String = discoverItem1.getSortTitle();
        String item2String = discoverItem2.getSortTitle();
        int compareResult = 0;

        if (item1String == null && item2String == null) {
            compareResult = 0;
        } else if (item1String == null) {
            compareResult = 1;
        } else if (item2String == null) {
            compareResult = -1;
        } else {
            // Only these two casings are stripped, so "THE Band" keeps its article; for example,
            // "The Zoo" compares as "zoo" and sorts after "apple".
            if (item1String.startsWith("the ") || item1String.startsWith("The ")) {
                item1String = item1String.substring("the ".length());
            }

            if (item2String.startsWith("the ") || item2String.startsWith("The ")) {
                item2String = item2String.substring("the ".length());
            }

            // Lowercasing both sides before compareTo makes "abc" and "ABC" compare equal,
            // returning 0.
            compareResult = item1String.toLowerCase().compareTo(item2String.toLowerCase());
        }
        return compareResult;
    }
}
