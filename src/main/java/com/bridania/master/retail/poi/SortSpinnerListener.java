/*
 * Re-sorts a POI fragment when its sort spinner changes and saves the chosen mode.
 */
package com.bridania.master.retail.poi;

import android.view.View;
import android.widget.AdapterView;

class SortSpinnerListener implements AdapterView.OnItemSelectedListener {

    final POIFragment fragment;

    SortSpinnerListener(final POIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // The row id is matched, not its position. An id that matches neither constant still saves
        // the unchanged sortMode under "sort_type".
        if (id == POIFragment.SORT_BY_NAME)
            fragment.sortByName();
        else if (id == POIFragment.SORT_BY_TYPE)
            fragment.sortByType();

        fragment.prefs.edit().putInt("sort_type", fragment.sortMode).commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
