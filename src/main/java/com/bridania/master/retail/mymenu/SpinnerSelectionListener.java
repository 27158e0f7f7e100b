/*
 * Turns the spinner's selected item id into a filter: the to-try id calls showToTryEmpty, the
 * tried id calls showTriedEmpty, and any other id does nothing. Clearing the selection changes
 * nothing either.
 */
package com.bridania.master.retail.mymenu;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    final MyMenuFragment fragment;

    SpinnerSelectionListener(MyMenuFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (l == MyMenuFragment.toTryFilter) {
            fragment.showToTryEmpty();
        } else if (l == MyMenuFragment.triedFilter) {
            fragment.showTriedEmpty();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
