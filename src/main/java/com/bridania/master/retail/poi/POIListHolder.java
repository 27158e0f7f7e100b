/*
 * Model result that carries a mutable list of POIs, empty at construction.
 */
package com.bridania.master.retail.poi;

import com.bridania.master.model.POI;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.ArrayList;
import java.util.List;

class POIListHolder implements ModelResult {
    public final List<POI> pois = new ArrayList<POI>();
}
