/*
 * Click handler for a pin category header that asks the fragment to rebind that category's view,
 * passing false for both of bindPinTypeView's flags.
 */
package com.bridania.master.map.pro;

import android.view.View;

import com.bridania.master.map.pro.clustering.PinGroup;

class CategoryClickListener implements View.OnClickListener {

    final SingleConfigProMapFragment fragment;
    final PinGroup category;

    CategoryClickListener(SingleConfigProMapFragment fragment, PinGroup category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        fragment.bindPinTypeView(category, false, false);
    }
}
