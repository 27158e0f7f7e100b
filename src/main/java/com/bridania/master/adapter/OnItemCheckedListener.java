package com.bridania.master.adapter;

public interface OnItemCheckedListener
{
    /**
     * Called with the row position and its new checked state.
     */
    void onItemChecked(final int p0, final boolean p1);
}
