/*
 * Maps integer app-mode codes to three constants; GlobalPrefs.getAppMode decodes its configured
 * value with fromValue.
 */
package com.bridania.master.device;

public enum AppMode {
    FEST_APP(0), FEST_PROMOTER(1), FEST_TOUR(2);

    private int modeValue;

    private AppMode(int modeValue) {
        this.modeValue = modeValue;
    }

    public static AppMode fromValue(int modeValue) {
        for (AppMode mode : AppMode.values()) {
            if (mode.modeValue == modeValue)
                return mode;
        }
        // An unknown code, such as 3, throws here instead of returning null.
        throw new IllegalArgumentException("Mode value does not exist: " + modeValue);
    }
}
