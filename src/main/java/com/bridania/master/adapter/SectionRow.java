/*
 * One row of a sectioned list. Data rows hold the item and its wrapped position, and headers hold
 * only their view type in listPosition.
 */
package com.bridania.master.adapter;

class SectionRow<E> {
    public final E item;
    public final boolean isItem;
    public final int listPosition;
    
    public SectionRow(final int n) {
        this(false, null, n);
    }
    
    public SectionRow(final boolean b, final E item, final int listPosition) {
        this.isItem = b;
        this.item = item;
        this.listPosition = listPosition;
    }
}
