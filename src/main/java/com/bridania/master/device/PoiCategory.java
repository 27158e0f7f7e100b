/*
 * Maps the integer codes 0 and 1 to point-of-interest categories. fromValue scans values() in
 * order and throws IllegalArgumentException for any other code.
 */
package com.bridania.master.device;

public enum PoiCategory {
    POI(0),
    NEWS_SOCIAL(1);

    private int value;

    private PoiCategory(int value) {
        this.value = value;
    }

    public static PoiCategory fromValue(int value) {
        for (PoiCategory mode : PoiCategory.values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        throw new IllegalArgumentException("Mode value does not exist: " + value);
    }
}
