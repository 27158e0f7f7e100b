/*
 * Maps the integer codes 0 to 3 to audio service constants. fromValue scans values() in order and
 * throws IllegalArgumentException for any code with no matching constant.
 */
package com.bridania.master.device;

public enum AudioService {
    SLACKER(0),
    TUNEIN(1),
    SOUNDCLOUD(2),
    SPOTIFY_AND_DEFAULT(3);

    private int value;

    private AudioService(int value) {
        this.value = value;
    }

    public static AudioService fromValue(int value) {
        for (AudioService mode : AudioService.values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        throw new IllegalArgumentException("Mode value does not exist: " + value);
    }
}
