/*
 * Result object passed through the model cache: a mutable list of parking items, empty when
 * created, which ParkingListFragment fills, sorts and copies.
 */
package com.bridania.master.map.pro.parking.detail;

import com.bridania.master.model.ParkingItem;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.ArrayList;
import java.util.List;

class ParkingListData implements ModelResult {
	public List<ParkingItem> items = new ArrayList<ParkingItem>();
}
