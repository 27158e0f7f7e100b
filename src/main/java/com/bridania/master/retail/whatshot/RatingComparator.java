/*
 * Sorts PinPoiPair elements by pin.getRating(), highest first, and returns 0 for equal ratings so
 * a stable sort keeps their earlier order. An element of any other type fails the cast.
 */
package com.bridania.master.retail.whatshot;

import java.util.Comparator;

class RatingComparator implements Comparator
{
    final POIWhatsHotFragment fragment;

    RatingComparator(POIWhatsHotFragment parent)
    {
        fragment = parent;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareByRating((PinPoiPair) arg0, (PinPoiPair)arg1);
    }

    public int compareByRating(PinPoiPair o1, PinPoiPair o2) {
        if (o1.pin.getRating() < o2.pin.getRating())
            return 1;
        else if (o1.pin.getRating() > o2.pin.getRating())
            return -1;
        else
            return 0;
    }
}
