package com.bridania.master.retail.whatshot;

import java.util.Comparator;

/**
 * Orders pairs by pin.getNumberOfReviews(), largest first; the adapter shows this value as the review
 * count. Only used on pinned items, whose pin is never null.
 */
class NoMenuPinReviewComparator implements Comparator            // To sort entries by number of reviews
{
    final POIWhatsHotFragmentNoMenu fragment;

    NoMenuPinReviewComparator(POIWhatsHotFragmentNoMenu parent)
    {
        fragment = parent;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareByPinReviews((NoMenuPinPoiPair) arg0, (NoMenuPinPoiPair)arg1);
    }

    public int compareByPinReviews(NoMenuPinPoiPair o1, NoMenuPinPoiPair o2) {
        if (o1.pin.getNumberOfReviews() < o2.pin.getNumberOfReviews())
            return 1;
        else if (o1.pin.getNumberOfReviews() > o2.pin.getNumberOfReviews())
            return -1;
        else
            return 0;
    }
}
