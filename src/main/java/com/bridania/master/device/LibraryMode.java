/*
 * Maps the integer codes 0 and 1 to library modes. fromValue scans values() in order and throws
 * IllegalArgumentException when no constant carries the given code.
 */
package com.bridania.master.device;

public enum LibraryMode {
    DEFAULT(0),
    OSL(1);

    private int value;

    private LibraryMode(int value) {
        this.value = value;
    }

    public static LibraryMode fromValue(int value) {
        for (LibraryMode libraryMode: LibraryMode.values()) {
            if (libraryMode.value == value) {
                return libraryMode;
            }
        }
        throw new IllegalArgumentException("Mode value does not exist: " + value);
    }
}
