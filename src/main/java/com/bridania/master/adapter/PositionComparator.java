package com.bridania.master.adapter;

import java.util.Comparator;

/**
 * Compares the position of two <code>TabInfo</code>s
 */
final class PositionComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        return comparePosition((TabInfo) obj1, (TabInfo) obj2);
    }

    /**
     * Compares the positions of the two tabs.
     * @param tab1 The first tab
     * @param tab2 The second tab
     * @return An integer indicating whether the position of the first tab is greater than, less than, or equal to the position of the second.
     */
    public int comparePosition(TabInfo tab1, TabInfo tab2) {
        // Negative when tab1 comes first. For example, positions 2 and 5 give -3, so tab1 sorts
        // before tab2.
        return tab1.position - tab2.position;
    }
}
