/*
 * Maps integer launch codes to six screens; the codes skip 5 and 6, jumping from LINEUP(4) to
 * STARTUP_HANDLER(7).
 */
package com.bridania.master.device;

public enum LaunchMode {
    HOME(0), DISCOVER(1), TIMELINE(2), WRISTBAND_WEBVIEW(3), LINEUP(4), STARTUP_HANDLER(7);

    private int modeValue;

    private LaunchMode(int modeValue) {
        this.modeValue = modeValue;
    }

    public static LaunchMode fromValue(int modeValue) {
        for (LaunchMode mode : LaunchMode.values()) {
            if (mode.modeValue == modeValue)
                return mode;
        }
        // An unmatched code, such as 5, throws instead of returning null.
        throw new IllegalArgumentException("Mode value does not exist: " + modeValue);
    }
}
