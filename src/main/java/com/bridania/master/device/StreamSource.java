/*
 * Maps integer codes 0 to 2 to three stream sources through a linear search in fromValue.
 */
package com.bridania.master.device;

public enum StreamSource {
    YOUTUBE(0), USTREAM(1), OTHER(2);

    private int modeValue;

    private StreamSource(int modeValue) {
        this.modeValue = modeValue;
    }

    public static StreamSource fromValue(int modeValue) {
        for (StreamSource mode : StreamSource.values()) {
            if (mode.modeValue == modeValue) {
                return mode;
            }
        }
        // Any other code, such as 3 or -1, throws instead of returning null.
        throw new IllegalArgumentException("Mode value does not exist: " + modeValue);
    }
}
