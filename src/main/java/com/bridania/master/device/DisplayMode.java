/*
 * Maps integer codes 0 and 1 to WEB and DIALOG through a linear search in fromValue.
 */
package com.bridania.master.device;

public enum DisplayMode {
    WEB(0), DIALOG(1);

    private int modeValue;

    private DisplayMode(int modeValue) {
        this.modeValue = modeValue;
    }

    public static DisplayMode fromValue(int modeValue) {
        for (DisplayMode mode : DisplayMode.values()) {
            if (mode.modeValue == modeValue) {
                return mode;
            }
        }
        // Any other code, such as 2 or -1, throws instead of returning null.
        throw new IllegalArgumentException("Mode value does not exist: " + modeValue);
    }
}
