/*
 * Spinner adapter over a string array that shows each entry upper-cased in the default locale,
 * with optional int values used as item ids.
 */
package com.bridania.master.adapter;

import java.util.Locale;

public class StringArrayAdapter extends BaseSpinnerAdapter {
    private String[] entries;
    private int[] values;
    
    @Override
    public Object getItem(final int n) {
        return this.getEntry(n);
    }
    
    public StringArrayAdapter(final String[] array) {
        this(array, null);
    }
    
    public StringArrayAdapter(final String[] entries, final int[] values) {
        // Values, when given, must match the entries one for one. Without values, the position is
        // the id.
        if (values != null && entries.length != values.length) {
            throw new IllegalArgumentException("entries and values must be the same length.");
        }
        this.entries = entries;
        this.values = values;
    }
    
    @Override
    public int getCount() {
        // A null entries array counts as empty.
        return (this.entries == null) ? 0 : this.entries.length;
    }
    
    public String getEntry(final int n) {
        return this.entries[n].toUpperCase(Locale.getDefault());
    }
    
    @Override
    public long getItemId(final int n) {
        return (this.values == null) ? n : this.values[n];
    }
    
    @Override
    public CharSequence getPrimaryText(final int n) {
        return this.getEntry(n).toUpperCase(Locale.getDefault());
    }
    
    @Override
    public CharSequence getSecondaryText(final int n) {
        return null;
    }
    
    @Override
    public CharSequence getSpinnerText(final int n) {
        return this.getEntry(n).toUpperCase(Locale.getDefault());
    }
}
