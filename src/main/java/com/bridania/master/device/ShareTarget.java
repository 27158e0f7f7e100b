/*
 * Maps the integer codes -1 to 2 to share targets, with NONE as -1. fromValue scans values() and
 * throws IllegalArgumentException for any code outside that set.
 */
package com.bridania.master.device;

public enum ShareTarget {
    NONE(-1),
    FACEBOOK(0),
    DO_STUFF(1),
    SCHED(2);

    private int value;

    private ShareTarget(int value) {
        this.value = value;
    }

    public static ShareTarget fromValue(int value) {
        for (ShareTarget mode : ShareTarget.values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        throw new IllegalArgumentException("Mode value does not exist: " + value);
    }
}
