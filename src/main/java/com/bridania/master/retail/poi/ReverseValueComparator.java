/*
 * Orders RecordInfo entries by timestamp with the newest first: a larger timestamp sorts earlier,
 * so 200 comes before 100, and equal timestamps compare as 0.
 */
package com.bridania.master.retail.poi;

import com.bridania.master.model.RecordInfo;

import java.util.Comparator;

class ReverseValueComparator implements Comparator {

    final POIDetailFragment fragment;

    ReverseValueComparator(POIDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public int compare(Object one, Object two) {
        return compareValues((RecordInfo) one, (RecordInfo) two);
    }

    public int compareValues(RecordInfo review1, RecordInfo review2) {
        // Comparing with < and > instead of subtracting keeps long timestamps from overflowing an
        // int result.
        if (review1.getTimestamp() < review2.getTimestamp()) {
            return 1;
        } else if (review1.getTimestamp() > review2.getTimestamp()){
            return -1;
        } else {
            return 0;
        }
    }
}
