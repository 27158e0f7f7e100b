/*
 * Lists the map kinds with the numeric codes stored in configuration rows. Codes 0 to 6 follow in
 * order, while ProCategory uses 1001. fromValue turns a stored code back into its constant by
 * checking each constant in turn.
 */
package com.bridania.master.map;

public enum MapType {
    SimpleFest(0),
    ProFest(1),
    ProPark(2),
    ProLocation(3),
    ProRoadtrip(4),
    ProEmployee(5),
    ProPath(6),
    ProCategory(1001);

    private long value;

    MapType(int value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    /**
     * Returns null, not an exception, for an unknown code: 1001 gives ProCategory and 7 gives
     * null.
     */
    public static MapType fromValue(long value) {
        if (value == SimpleFest.getValue()) {
            return SimpleFest;
        } else if (value == ProFest.getValue()) {
            return ProFest;
        } else if (value == ProPark.getValue()) {
            return ProPark;
        } else if (value == ProLocation.getValue()) {
            return ProLocation;
        } else if (value == ProRoadtrip.getValue()) {
            return ProRoadtrip;
        } else if (value == ProEmployee.getValue()) {
            return ProEmployee;
        } else if (value == ProPath.getValue()) {
            return ProPath;
        } else if (value == ProCategory.getValue()) {
            return ProCategory;
        } else {
            return null;
        }
    }

}
