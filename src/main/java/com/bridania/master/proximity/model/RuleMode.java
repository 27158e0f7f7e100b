/*
 * Maps rule mode labels to constants. fromLabel compares case-insensitively, so "loiter" and
 * "LOITER" both give loiter, and a null or unmatched label gives unknown.
 */
package com.bridania.master.proximity.model;

public enum RuleMode {
    entry("ENTRY"),
    exit("EXIT"),
    loiter("loiter"),
    unknown("null");

    String label;

    RuleMode(String label) {
        this.label = label;
    }

    public static RuleMode fromLabel(String label) {
        if (label != null) {
            for (RuleMode e : values()) {
                if (label.equalsIgnoreCase(e.label)) {
                    return e;
                }
            }
        }

        return RuleMode.unknown;
    }
}
