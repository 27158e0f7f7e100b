/*
 * Callback receiving a dropdown row position and its new checked state.
 */
package com.bridania.master.adapter;

public interface OnItemCheckedListener
{
    void onItemChecked(final int position, final boolean checked);
}
