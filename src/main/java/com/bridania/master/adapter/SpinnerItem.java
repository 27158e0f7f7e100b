/*
 * Value holder for one spinner entry: the shown label, a numeric code, a key that
 * findPositionByKey matches, and a lifecycle listener.
 */
package com.bridania.master.adapter;

import com.bridania.master.fragment.FragmentLifecycleListener;

public class SpinnerItem
{
    public int code;
    public FragmentLifecycleListener category;
    public String key;
    public String label;
    
    public SpinnerItem(final String label, final int code, final FragmentLifecycleListener category, final String key) {
        this.label = label;
        this.code = code;
        this.category = category;
        this.key = key;
    }
}
