package com.bridania.master.util;

/**
 * Conversions between the package's second timestamps and Java's milliseconds.
 */
public class TimeUtils {

    public static long convertTime(long seconds) {
        return seconds * 1000;
    }
}
