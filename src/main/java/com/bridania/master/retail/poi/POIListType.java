/*
 * Selects which row layout POIListAdapter inflates and fills.
 */
package com.bridania.master.retail.poi;

public enum POIListType {
    poi_list,
    poi_explore
}
