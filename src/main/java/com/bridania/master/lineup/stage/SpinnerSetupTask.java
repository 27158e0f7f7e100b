/*
 * Attaches the day-selection listener to the stage screen's spinner and carries the fragment,
 * spinner and adapter that the listener reads. StageFragment posts it to the spinner, so it runs
 * on a later turn of the main thread, after setAdapter has returned.
 */
package com.bridania.master.lineup.stage;

import android.widget.Spinner;

import com.bridania.master.lineup.whenwhere.DaySpinnerAdapter;

class SpinnerSetupTask implements Runnable {

    final StageFragment fragment;
    final Spinner spinner;
    final DaySpinnerAdapter adapter;

    SpinnerSetupTask(StageFragment fragment, Spinner spinner, DaySpinnerAdapter adapter) {
        this.fragment = fragment;
        this.spinner = spinner;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
    }
}
