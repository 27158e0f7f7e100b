/*
 * Handles a day picked in the spinner. WhenFragment shows or scrolls to that day, and the adapter
 * marks it. From then on, automatic today selection and spinner auto-open are both turned off.
 */
package com.bridania.master.lineup.whenwhere;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.device.PreferenceProvider;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final WhenFragment fragment;

    SpinnerSelectionListener(WhenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.d(WhenFragment.LOG_TAG, "Spinner item selected at position " + position);
        fragment.selectDay(position);
        fragment.dayAdapter.setSelectedPosition(position);
        fragment.autoSelectDay = false;
        PreferenceProvider.getSessionPrefs().setDaySpinnerAutoOpen(false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
