/*
 * Turns a spinner choice into a reload of the fragment. An item id of 1 switches to the
 * pinned-item list through setupListViews, and any other id switches to the vendor list;
 * onNothingSelected keeps the current list.
 */
package com.bridania.master.retail.whatshot;

import android.view.View;
import android.widget.AdapterView;

class NoMenuSpinnerListener implements AdapterView.OnItemSelectedListener{
    final POIWhatsHotFragmentNoMenu fragment;

    NoMenuSpinnerListener (POIWhatsHotFragmentNoMenu parent) {
        fragment = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (id == 1) {
            fragment.setupListViews(null);
        } else if (id == 2) {
            fragment.selectVendorMode(null);
        } else{
            fragment.selectVendorMode(null);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
