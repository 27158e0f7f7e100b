/*
 * Describes one Discover section: type, title, items, grid column count, rank flag, item cap,
 * display order and enabled flag. Sections sort by sortOrder ascending through compareTo, and the
 * section adapter sorts its list this way before showing it.
 */
package com.bridania.master.discover.adapter;

import com.bridania.master.discover.DiscoverItem;
import com.bridania.master.discover.DiscoverViewAllFragment.DiscoverType;

import java.util.List;

public class DiscoverSection implements Comparable {

    private final DiscoverType type;
    private final CharSequence title;
    /**
     * The constructor without a count stores -1 here.
     */
    private final int maxItems;
    private final List<? extends DiscoverItem> items;
    private final int columns;
    private final boolean showRank;
    private final int sortOrder;
    private final boolean enabled;

    public DiscoverSection(DiscoverType type, CharSequence title, int columns, 
            boolean showRank, List<? extends DiscoverItem> items, int sortOrder, boolean enabled) {
        // Passes -1 as maxCount.
        this(type, title, -1, columns, showRank, items, sortOrder, enabled);
    }

    public DiscoverSection(DiscoverType type, CharSequence title, int maxCount, int columns, 
            boolean showRank, List<? extends DiscoverItem> items, int sortOrder, boolean enabled) {
        this.type = type;
        this.title = title;
        this.maxItems = maxCount;
        this.items = items;
        this.columns = columns;
        this.showRank = showRank;
        this.sortOrder = sortOrder;
        this.enabled = enabled;
    }

    public int compareSortOrder(DiscoverSection other) {
        // The result is negative when this section comes first; e.g. sort orders 2 and 5 give -3.
        return getSortOrder() - other.getSortOrder();
    }

    public DiscoverType getType() {
        return type;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getMaxItems() {
        return maxItems;
    }

    public List<? extends DiscoverItem> getItems() {
        return items;
    }

    public int getColumns() {
        return columns;
    }

    public boolean isShowRank() {
        return showRank;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public int compareTo(Object another) {
        // The argument is cast, so comparing with anything other than a DiscoverSection throws
        // ClassCastException.
        return compareSortOrder((DiscoverSection)another);
    }

}
