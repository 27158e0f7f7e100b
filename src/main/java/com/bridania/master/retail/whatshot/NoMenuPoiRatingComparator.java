package com.bridania.master.retail.whatshot;

import java.util.Comparator;

/**
 * Orders pairs by poi.getAverageRating(), largest first; NoMenuListAdapter draws this value as rating
 * stars. Only used on POI items.
 */
class NoMenuPoiRatingComparator implements Comparator
{
    final POIWhatsHotFragmentNoMenu fragment;

    NoMenuPoiRatingComparator(POIWhatsHotFragmentNoMenu parent)
    {
        fragment = parent;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareByPoiRatingValue((NoMenuPinPoiPair) arg0, (NoMenuPinPoiPair)arg1);
    }

    public int compareByPoiRatingValue(NoMenuPinPoiPair o1, NoMenuPinPoiPair o2) {

        if (o1.poi.getAverageRating() < o2.poi.getAverageRating())
            return 1;
        else if (o1.poi.getAverageRating() > o2.poi.getAverageRating())
            return -1;
        else
            return 0;

    }
}
