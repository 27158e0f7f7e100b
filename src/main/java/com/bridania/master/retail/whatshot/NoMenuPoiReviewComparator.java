/*
 * Gives wrap() the tie-break order for vendor entries: poiItems is sorted with this comparator
 * first and by average rating next, so vendors with equal ratings keep the most-reviewed first.
 * For counts 12 and 40 it returns 1, which puts 40 ahead.
 */
package com.bridania.master.retail.whatshot;

import java.util.Comparator;

/**
 * Orders pairs by poi.getReviewCount(), largest first; NoMenuListAdapter shows this value as the POI
 * review count.
 */
class NoMenuPoiReviewComparator implements Comparator
{
    final POIWhatsHotFragmentNoMenu fragment;

    NoMenuPoiReviewComparator(POIWhatsHotFragmentNoMenu parent)
    {
        fragment = parent;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareByPoiReviewCount((NoMenuPinPoiPair) arg0, (NoMenuPinPoiPair)arg1);
    }

    public int compareByPoiReviewCount(NoMenuPinPoiPair o1, NoMenuPinPoiPair o2) {
        if (o1.poi.getReviewCount() < o2.poi.getReviewCount())
            return 1;
        else if (o1.poi.getReviewCount() > o2.poi.getReviewCount())
            return -1;
        else
            return 0;
    }
}
