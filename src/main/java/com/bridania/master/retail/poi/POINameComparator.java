/*
 * Orders POIs alphabetically by title, ignoring case and a leading article, and sorts untitled
 * POIs last.
 */
package com.bridania.master.retail.poi;

import com.bridania.master.model.POI;

import java.util.Comparator;

class POINameComparator implements Comparator<POI> {

    final POIFragment fragment;

    POINameComparator(final POIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(final POI poi1, final POI poi2) {
        return compareNames(poi1, poi2);
    }

    public int compareNames(final POI poi1, final POI poi2) {
        final String poi1Title = poi1.getTitle();
        final String poi2Title = poi2.getTitle();

        int result = 0;

        // A null title sorts after any non-null one, and two null titles tie.
        if (poi1Title == null && poi2Title == null) {
            result = 0;
        } else if (poi1Title == null) {
            result = 1;
        } else if (poi2Title == null) {
            result = -1;
        } else {
            String poi1Compare = poi1Title;
            String poi2Compare = poi2Title;

            // Only the exact prefixes "the " and "The " are dropped, four characters each, so "THE
            // X" keeps its prefix. Example: "The Zoo" compares as "zoo" and so sorts after
            // "apple".
            if (poi1Title.startsWith("the ") || poi1Title.startsWith("The ")) {
                poi1Compare = poi1Title.substring("the ".length());
            }

            if (poi2Title.startsWith("the ") || poi2Title.startsWith("The ")) {
                poi2Compare = poi2Title.substring("the ".length());
            }

            result = poi1Compare.toLowerCase().compareTo(poi2Compare.toLowerCase());
        }

        return result;
    }
}
