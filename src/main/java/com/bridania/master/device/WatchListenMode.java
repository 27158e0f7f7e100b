/*
 * Pairs each watch or listen mode with an int code; fromValue turns a code back into its constant.
 */
package com.bridania.master.device;

public enum WatchListenMode {
    WATCH(0), LISTEN(1);

    private int value;

    private WatchListenMode(int value) {
        this.value = value;
    }

    /**
     * An unknown code throws IllegalArgumentException.
     */
    public static WatchListenMode fromValue(int value) {
        // Scans the constants in order, so 0 gives WATCH and 1 gives LISTEN.
        for (WatchListenMode mode : WatchListenMode.values()) {
            if (mode.value == value)
                return mode;
        }
        throw new IllegalArgumentException("Mode value does not exist: " + value);
    }
}
