/*
 * Spinner adapter over a list of SpinnerItem. The label serves as both closed and dropdown text,
 * there is no secondary text, and positions are the item ids.
 */
package com.bridania.master.adapter;

import java.util.List;

public class ItemSpinnerAdapter extends BaseSpinnerAdapter {
    private List<SpinnerItem> items;
    
    @Override
    public Object getItem(final int n) {
        return this.getItemAt(n);
    }
    
    public ItemSpinnerAdapter(final List<SpinnerItem> items) {
        this.items = items;
    }
    
    /**
     * Linear search that returns the first position whose key equals the argument, or -1. The
     * argument must not be null, while items with null keys simply never match.
     */
    public int findPositionByKey(final String s) {
        for (int n = 0; n < this.items.size(); ++n) {
            if (s.equals(this.items.get(n).key)) {
                return n;
            }
        }
        return -1;
    }
    
    public SpinnerItem getItemAt(final int n) {
        return this.items.get(n);
    }
    
    @Override
    public int getCount() {
        return this.items.size();
    }
    
    @Override
    public long getItemId(final int n) {
        return n;
    }
    
    @Override
    public CharSequence getPrimaryText(final int n) {
        return this.getSpinnerText(n);
    }
    
    @Override
    public CharSequence getSecondaryText(final int n) {
        return null;
    }
    
    @Override
    public CharSequence getSpinnerText(final int n) {
        return this.getItemAt(n).label;
    }
    
    @Override
    public float getTextSize() {
        // Larger than the base 14 dip.
        return 18.0f;
    }
}
