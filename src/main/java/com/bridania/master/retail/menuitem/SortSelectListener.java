/*
 * Maps the sort spinner's selection to a sort mode. It compares the selected row's id with the
 * by-name and by-type ids, stores the mode on the fragment, and shows the matching prebuilt
 * adapter. Any other id changes nothing.
 */
package com.bridania.master.retail.menuitem;

import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.ResourceIds;

class SortSelectListener implements AdapterView.OnItemSelectedListener {

    final MenuItemFragment fragment;

    SortSelectListener(MenuItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (id == ResourceIds.sort_by_name) {
            fragment.sortMode = SortMode.ALPHABETICAL;
            fragment.setListAdapter(fragment.alphabeticalAdapter);
        } else if (id == ResourceIds.sort_by_type) {
            fragment.sortMode = SortMode.TYPE;
            fragment.setListAdapter(fragment.typeAdapter);
        }
    }

    /**
     * Clearing the selection keeps the current sort mode and adapter.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
