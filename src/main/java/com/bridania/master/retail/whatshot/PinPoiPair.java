/*
 * Pairs a MapPinItem with a POI in final fields that VendorListAdapter and the comparators read
 * directly.
 */
package com.bridania.master.retail.whatshot;

import com.bridania.master.model.MapPinItem;
import com.bridania.master.model.POI;

public class PinPoiPair {
    final MapPinItem pin;
    final POI poi;

    public PinPoiPair(MapPinItem _pin, POI _poi){
        this.pin = _pin;
        this.poi = _poi;
    }
}
