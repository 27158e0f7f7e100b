package com.bridania.master.retail.whatshot;

import java.util.Comparator;

/**
 * Orders pairs by poi.getReviewCount(), largest first; VendorListAdapter shows this value as the POI
 * review count. Elements must be PinPoiPair.
 */
class PoiReviewCountComparator implements Comparator            // To sort entries by number of reviews
{
    final POIWhatsHotFragment fragment;

    PoiReviewCountComparator(POIWhatsHotFragment parent)
    {
        fragment = parent;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareByPoiReviews((PinPoiPair) arg0, (PinPoiPair)arg1);
    }

    public int compareByPoiReviews(PinPoiPair o1, PinPoiPair o2) {
        if (o1.poi.getReviewCount() < o2.poi.getReviewCount())
            return 1;
        else if (o1.poi.getReviewCount() > o2.poi.getReviewCount())
            return -1;
        else
            return 0;
    }
}
