package com.bridania.master.retail.whatshot;

import java.util.Comparator;

/**
 * Orders pairs by poi.getAverageRating(), largest first; VendorListAdapter draws this value as rating
 * stars. Elements must be PinPoiPair.
 */
class PoiRatingComparator implements Comparator
{
    final POIWhatsHotFragment fragment;

    PoiRatingComparator(POIWhatsHotFragment parent)
    {
        fragment = parent;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareByPoiRating((PinPoiPair) arg0, (PinPoiPair)arg1);
    }

    public int compareByPoiRating(PinPoiPair o1, PinPoiPair o2) {

        if (o1.poi.getAverageRating() < o2.poi.getAverageRating())
            return 1;
        else if (o1.poi.getAverageRating() > o2.poi.getAverageRating())
            return -1;
        else
            return 0;

    }
}
