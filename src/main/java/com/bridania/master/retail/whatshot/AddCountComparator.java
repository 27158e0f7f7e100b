package com.bridania.master.retail.whatshot;

import java.util.Comparator;

/**
 * Orders pairs by pin.getTries(), largest first; VendorListAdapter shows this value as the
 * Adds count. Elements must be PinPoiPair, or the casts throw.
 */
class AddCountComparator implements Comparator            // To sort entries by number of Add counts
{
    final POIWhatsHotFragment fragment;

    AddCountComparator(POIWhatsHotFragment parent)
    {
        fragment = parent;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareByAdds((PinPoiPair) arg0, (PinPoiPair)arg1);
    }

    public int compareByAdds(PinPoiPair o1, PinPoiPair o2) {
        if (o1.pin.getTries() < o2.pin.getTries())
            return 1;
        else if (o1.pin.getTries() > o2.pin.getTries())
            return -1;
        else
            return 0;
    }
}
