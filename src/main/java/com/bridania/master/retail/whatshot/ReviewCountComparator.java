package com.bridania.master.retail.whatshot;

import java.util.Comparator;

/**
 * Orders pairs by pin.getNumberOfReviews(), largest first; VendorListAdapter shows this value as the
 * review count. Elements must be PinPoiPair.
 */
class ReviewCountComparator implements Comparator            // To sort entries by number of reviews
{
    final POIWhatsHotFragment fragment;

    ReviewCountComparator(POIWhatsHotFragment parent)
    {
        fragment = parent;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareByReviews((PinPoiPair) arg0, (PinPoiPair)arg1);
    }

    public int compareByReviews(PinPoiPair o1, PinPoiPair o2) {
        if (o1.pin.getNumberOfReviews() < o2.pin.getNumberOfReviews())
            return 1;
        else if (o1.pin.getNumberOfReviews() > o2.pin.getNumberOfReviews())
            return -1;
        else
            return 0;
    }
}
