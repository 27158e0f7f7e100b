package com.bridania.master.util;

/**
 * Conversions between the package's second timestamps and Java's milliseconds.
 */
public class TimeUtils {

    public static long convertTime(long seconds) {
        return seconds * 1000;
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
