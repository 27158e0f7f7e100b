/*
 * Pairs a MapPinItem with its POI; wrap() leaves pin null for vendor-only entries.
 */
package com.bridania.master.retail.whatshot;

import com.bridania.master.model.MapPinItem;
import com.bridania.master.model.POI;

public class NoMenuPinPoiPair {
  final MapPinItem pin;
  final POI poi;

  public NoMenuPinPoiPair(MapPinItem _pin, POI _poi){
    this.pin = _pin;
    this.poi = _poi;
  }
}
