/*
 * WhenFragment posts this after building the spinner menu. It attaches the selection listener,
 * restores the day stored in preferences and jumps to today if automatic selection is still on. It
 * then opens the spinner when preferences turn on both single-day mode and auto-open.
 */
package com.bridania.master.lineup.whenwhere;

import android.util.Log;

import com.bridania.master.device.PreferenceProvider;

class SpinnerRestoreTask implements Runnable {
    final WhenFragment fragment;

    SpinnerRestoreTask(WhenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.daySpinner.setOnItemSelectedListener(fragment.spinnerListener);

        int spinnerPos = PreferenceProvider.getSessionPrefs().getSelectedDayIndex();
        if (spinnerPos != fragment.daySpinner.getSelectedItemPosition()) {
            fragment.daySpinner.setSelection(spinnerPos);
        }
        Log.d(WhenFragment.LOG_TAG, "Loading spinnner with position " + spinnerPos);
        fragment.dayAdapter.setSelectedPosition(spinnerPos);

        // Jump to today while automatic day selection is still on
        if(fragment.autoSelectDay && fragment.hasSpinner()) {
            fragment.selectToday();
        }

        if (PreferenceProvider.getSessionPrefs().isShowSelectedDayEvents() && PreferenceProvider.getSessionPrefs().isDaySpinnerAutoOpen()) {
            Log.d(WhenFragment.LOG_TAG, "Performing click");
            fragment.daySpinner.performClick();
        }
    }
};
