/*
 * Pairs each video client with an int code; fromValue turns a code back into its constant.
 */
package com.bridania.master.device;

public enum VideoClientMode {
    YOUTUBE(0), USTREAM(1);

    private int value;

    private VideoClientMode(int value) {
        this.value = value;
    }

    /**
     * An unknown code throws IllegalArgumentException.
     */
    public static VideoClientMode fromValue(int value) {
        // Scans the constants in order, so 0 gives YOUTUBE and 1 gives USTREAM.
        for (VideoClientMode mode : VideoClientMode.values()) {
            if (mode.value == value)
                return mode;
        }
        throw new IllegalArgumentException("Mode value does not exist: " + value);
    }
}
