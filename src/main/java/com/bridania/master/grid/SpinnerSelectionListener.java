/*
 * Handles a day picked in the grid activity's spinner: it shows that day's fragment, marks the
 * position in the adapter, and stores it in session prefs, where SpinnerSetupRunnable reads it
 * back the next time the menu is set up.
 */
package com.bridania.master.grid;

import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.ScheduleDay;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    final SpinnerSetupRunnable setupRunnable;

    SpinnerSelectionListener(SpinnerSetupRunnable setupRunnable) {
        this.setupRunnable = setupRunnable;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, View view, int position, long id) {
        final ScheduleDay day = (ScheduleDay)parent.getItemAtPosition(position);
        setupRunnable.activity.showDay(day);
        setupRunnable.activity.daySpinnerAdapter.setSelectedPosition(position);
        PreferenceProvider.getSessionPrefs().setSelectedDayIndex(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
