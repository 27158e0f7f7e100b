/*
 * Result of one wrap() call: pinnedItems holds pin-and-POI pairs and poiItems holds vendor pairs
 * with a null pin; save() shows one of them, chosen by mode.
 */
package com.bridania.master.retail.whatshot;

import java.util.ArrayList;
import java.util.List;

import com.bridania.master.modelcore.cache2.ModelResult;

public class NoMenuWhatsHotResults implements ModelResult {

    public final List<NoMenuPinPoiPair> allItems = new ArrayList<NoMenuPinPoiPair>();
    public final List<NoMenuPinPoiPair> pinnedItems = new ArrayList<NoMenuPinPoiPair>();
    public final List<NoMenuPinPoiPair> poiItems = new ArrayList<NoMenuPinPoiPair>();

}
