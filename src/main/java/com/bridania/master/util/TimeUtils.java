package com.bridania.master.util;

import com.bridania.master.device.PreferenceProvider;

import java.util.Calendar;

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

    /**
     * Now, as a calendar in the festival's time zone.
     */
    public static Calendar now() {
        return Calendar.getInstance(PreferenceProvider.getSessionPrefs().getTimeZone());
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
     * Compares two times, where -222 stands for now. The flags say whether a and b are in seconds
     * (else milliseconds).
     */
    public static boolean compareTimes(long a, ComparisonOperator op, long b, boolean aInSeconds, boolean bInSeconds) {
        final long x = a == -222L ? System.currentTimeMillis() : aInSeconds ? a * 1000 : a;
        final long y = b == -222L ? System.currentTimeMillis() : bInSeconds ? b * 1000 : b;
        return op == ComparisonOperator.GREATER_THAN ? x > y : x < y;
    }
}
