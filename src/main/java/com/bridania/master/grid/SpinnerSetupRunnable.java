/*
 * Runs after the spinner post: it attaches the selection listener, then selects the saved day
 * index, which must be a valid position in days.
 */
package com.bridania.master.grid;

import com.bridania.master.device.PreferenceProvider;

class SpinnerSetupRunnable implements Runnable {

    final GridViewActivity activity;

    SpinnerSetupRunnable(GridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        int dayIndex = PreferenceProvider.getSessionPrefs().getSelectedDayIndex();

        // setSelection fires the listener only when the position changes, so an unchanged position
        // calls showDay directly.
        if (dayIndex != activity.spinner.getSelectedItemPosition()) {
            activity.spinner.setSelection(dayIndex);
        } else {
            activity.showDay(activity.days.get(dayIndex));
        }

        activity.daySpinnerAdapter.setSelectedPosition(dayIndex);
    }
}
