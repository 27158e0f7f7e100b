/*
 * Maps integer codes 0 to 2 to three menu styles; GlobalPrefs.getMenuMode decodes its configured
 * value here.
 */
package com.bridania.master.device;

public enum MenuMode {
    HOMESCREEN(0), DROPDOWN(1), SLIDEIN(2);

    private int modeValue;

    private MenuMode(int modeValue) {
        this.modeValue = modeValue;
    }

    public static MenuMode fromValue(int modeValue) {
        for (MenuMode mode : MenuMode.values()) {
            if (mode.modeValue == modeValue)
                return mode;
        }
        // Any other code, such as 3, throws.
        throw new IllegalArgumentException("Mode value does not exist: " + modeValue);
    }
}
