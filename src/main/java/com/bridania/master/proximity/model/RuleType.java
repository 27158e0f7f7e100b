/*
 * Maps rule type labels to constants, matched case-insensitively by fromLabel. "Geofence" gives
 * geo, and a null or unmatched label gives unknown, which Rule.isValid rejects.
 */
package com.bridania.master.proximity.model;

public enum RuleType {
    beacon("Beacon"),
    geo("Geofence"),
    unknown("null");

    String label;

    RuleType(String label) {
        this.label = label;
    }

    public static RuleType fromLabel(String label) {
        if (label != null) {
            for (RuleType e : values()) {
                if (label.equalsIgnoreCase(e.label)) {
                    return e;
                }
            }
        }

        return RuleType.unknown;
    }
}
