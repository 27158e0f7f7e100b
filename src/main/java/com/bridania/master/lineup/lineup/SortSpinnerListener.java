package com.bridania.master.lineup.lineup;

import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.ResourceIds;

/**
 * Translates a sort spinner selection into the fragment's sortByName flag and triggers a reload.
 */
class SortSpinnerListener implements AdapterView.OnItemSelectedListener {
    final SortedLineupFragment fragment;

    SortSpinnerListener(SortedLineupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The item id is compared with the sort_by_name and sort_by_type resource ids. Any other
        // id leaves the sort mode unchanged and reloads nothing.
        if (id == ((long) ResourceIds.sort_by_name)) {
            this.fragment.sortByName = true;
            this.fragment.reloadSorted();
        } else if (id == ((long) ResourceIds.sort_by_type)) {
            this.fragment.sortByName = false;
            this.fragment.reloadSorted();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
