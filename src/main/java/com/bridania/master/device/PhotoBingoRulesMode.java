/*
 * Pairs each photo bingo rules mode with an int code; fromValue turns a code back into its
 * constant.
 */
package com.bridania.master.device;

public enum PhotoBingoRulesMode {
    HIDDEN(0), WEB(1);

    private int value;

    private PhotoBingoRulesMode(int value) {
        this.value = value;
    }

    /**
     * An unknown code throws IllegalArgumentException.
     */
    public static PhotoBingoRulesMode fromValue(int value) {
        // Scans the constants in order, so 0 gives HIDDEN and 1 gives WEB.
        for (PhotoBingoRulesMode mode : PhotoBingoRulesMode.values()) {
            if (mode.value == value)
                return mode;
        }
        throw new IllegalArgumentException("Mode value does not exist: " + value);
    }
}
