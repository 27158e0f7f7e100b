/*
 * Maps integer codes 0 and 1 to two video types through a linear search in fromValue.
 */
package com.bridania.master.device;

public enum RadioVideoType {
    RADIO_VIDEO(0), VIDEO_VIDEO(1);

    private int modeValue;

    private RadioVideoType(int modeValue) {
        this.modeValue = modeValue;
    }

    public static RadioVideoType fromValue(int modeValue) {
        for (RadioVideoType type : RadioVideoType.values()) {
            if (type.modeValue == modeValue) {
                return type;
            }
        }
        // Any other code, such as 2, throws IllegalArgumentException instead of returning null.
        throw new IllegalArgumentException("Mode value does not exist: " + modeValue);
    }
}
