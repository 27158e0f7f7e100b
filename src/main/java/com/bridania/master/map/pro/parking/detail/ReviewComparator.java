/*
 * Orders review records newest first: a larger timestamp sorts earlier, so 200 comes before 100,
 * and equal timestamps compare as 0. The values are compared, not subtracted, so the difference
 * between two long values cannot overflow an int result.
 */
package com.bridania.master.map.pro.parking.detail;

import com.bridania.master.model.RecordInfo;

import java.util.Comparator;

class ReviewComparator implements Comparator<RecordInfo> {

	final ParkingDetailFragment fragment;

	ReviewComparator(ParkingDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(RecordInfo i1, RecordInfo i2) {
		return compareValues(i1, i2);
	}
	
	public int compareValues(RecordInfo i1, RecordInfo i2) {
		if (i1.getTimestamp() < i2.getTimestamp()) {
			return 1;
		} else if (i1.getTimestamp() > i2.getTimestamp()) {
			return -1;
		}
		return 0;
	}
}
