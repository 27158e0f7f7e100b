package com.bridania.master.util;

/**
 * How TimeUtils.compareTimes compares its first time with its second.
 */
public enum ComparisonOperator {
    GREATER_THAN
}
