/*
 * Group mode parsed from a label without regard to case; unknown carries the label "null", so that
 * text in any case also maps to it.
 */
package com.bridania.master.proximity.model;

public enum GroupMode {
    and("and"),
    or("or"),
    sequence("sequence"),
    unknown("null");

    String label;

    GroupMode(String label) {
        this.label = label;
    }

    /**
     * Matching ignores case. A null or unknown label gives unknown.
     */
    public static GroupMode fromLabel(String label) {
        if (label != null) {
            for (GroupMode e : values()) {
                if (label.equalsIgnoreCase(e.label)) {
                    return e;
                }
            }
        }

        return GroupMode.unknown;
    }
}
