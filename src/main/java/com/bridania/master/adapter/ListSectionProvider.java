package com.bridania.master.adapter;

import android.view.View;

/**
 * Tells a SectionedListAdapter where a section starts and renders its header row.
 */
public interface ListSectionProvider<E> {

    /**
     * @param previous the item before, null for the first item
     * @param item the item that may start a new section
     */
    boolean isSectionStart(E previous, E item);

    /**
     * @param item the first item of the section
     * @param convertView a header view to reuse, or null
     */
    View render(E item, View convertView);
}
