/*
 * Reaction mode parsed from a label without regard to case; unknown carries the label "null", so
 * that text in any case also yields unknown.
 */
package com.bridania.master.proximity.model;

public enum ReactionMode {
    message("message"),
    msglive("msglive"),
    unknown("null");

    String label;

    ReactionMode(String label) {
        this.label = label;
    }

    /**
     * Matching ignores case. A null or unknown label gives unknown.
     */
    public static ReactionMode fromLabel(String label) {
        if (label != null) {
            for (ReactionMode e : values()) {
                if (label.equalsIgnoreCase(e.label)) {
                    return e;
                }
            }
        }

        return ReactionMode.unknown;
    }
}
