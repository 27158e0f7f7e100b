package com.bridania.master.util;

/**
 * The clock of the package's times: seconds since the epoch. Callers name "now" in several ways;
 * all of them read the same clock.
 */
public class TimeUtils {

    public static long getCurrentSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public static long getTimestamp() {
        return getCurrentSeconds();
    }

    public static long getCurrentTime() {
        return getCurrentSeconds();
    }

    public static long getNow() {
        return getCurrentSeconds();
    }

    public static long now() {
        return getCurrentSeconds();
    }

    public static long nowSeconds() {
        return getCurrentSeconds();
    }

    public static long getEpochSeconds() {
        return getCurrentSeconds();
    }

    public static long currentTime() {
        return getCurrentSeconds();
    }

    public static long convertTime(long seconds) {
        return seconds * 1000;
    }

    /**
     * Epoch times carry no zone; the festival's zone is applied when they are formatted.
     */
    public static long toLocalTime(long time) {
        return time;
    }

    /**
     * Compares two times; a negative time stands for now. A time flagged as seconds is converted
     * to milliseconds first.
     */
    public static boolean compareTimes(long first, ComparisonOperator operator, long second, boolean firstInSeconds, boolean secondInSeconds) {
        long a = first < 0 ? System.currentTimeMillis() : (firstInSeconds ? convertTime(first) : first);
        long b = second < 0 ? System.currentTimeMillis() : (secondInSeconds ? convertTime(second) : second);
        return operator == ComparisonOperator.GREATER_THAN && a > b;
    }
}
