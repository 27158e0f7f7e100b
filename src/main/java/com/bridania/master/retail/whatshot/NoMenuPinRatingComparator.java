/*
 * Sorts NoMenuPinPoiPair elements by pin.getRating(), highest first. wrap() runs it after the
 * review-count sort, and since equal ratings return 0, pins with the same rating stay in
 * review-count order.
 */
package com.bridania.master.retail.whatshot;

import java.util.Comparator;

class NoMenuPinRatingComparator implements Comparator
{
    final POIWhatsHotFragmentNoMenu fragment;

    NoMenuPinRatingComparator(POIWhatsHotFragmentNoMenu parent)
    {
        fragment = parent;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareByPinRating((NoMenuPinPoiPair) arg0, (NoMenuPinPoiPair)arg1);
    }

    public int compareByPinRating(NoMenuPinPoiPair o1, NoMenuPinPoiPair o2) {
        if (o1.pin.getRating() < o2.pin.getRating())
            return 1;
        else if (o1.pin.getRating() > o2.pin.getRating())
            return -1;
        else
            return 0;
    }
}
