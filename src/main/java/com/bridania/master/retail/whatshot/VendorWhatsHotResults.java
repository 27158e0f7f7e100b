/*
 * A ModelResult holding three lists of PinPoiPair; each starts empty, and the final fields let
 * callers fill the lists but not replace them.
 */
package com.bridania.master.retail.whatshot;

import java.util.ArrayList;
import java.util.List;

import com.bridania.master.modelcore.cache2.ModelResult;

public class VendorWhatsHotResults implements ModelResult {
    public final List<PinPoiPair> allItems = new ArrayList<PinPoiPair>();
    public final List<PinPoiPair> pinnedItems = new ArrayList<PinPoiPair>();
    public final List<PinPoiPair> poiItems = new ArrayList<PinPoiPair>();
}
