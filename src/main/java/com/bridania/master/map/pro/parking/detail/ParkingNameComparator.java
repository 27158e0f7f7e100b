/*
 * Orders parking items by title without regard to case, by lowercasing both titles with Locale.US
 * before a plain string comparison; for example, "bay" sorts before "Dock". Both titles must be
 * non-null.
 */
package com.bridania.master.map.pro.parking.detail;

import com.bridania.master.model.ParkingItem;

import java.util.Comparator;
import java.util.Locale;

class ParkingNameComparator implements Comparator<ParkingItem> {

	final ParkingListFragment fragment;

	ParkingNameComparator(ParkingListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(ParkingItem item1, ParkingItem item2) {
		return compareNames(item1, item2);
	}

	public int compareNames(ParkingItem item1, ParkingItem item2) {
		return item1.getTitle().toLowerCase(Locale.US).compareTo(item2.getTitle().toLowerCase(Locale.US));
	}
}
