/*
 * Reacts to a day picked in the stage screen's day spinner. It records the position on the spinner
 * adapter, narrows the fragment's event list to that day (or removes the day limit for the "all
 * days" entry), and then starts a fresh event load.
 */
package com.bridania.master.lineup.stage;

import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.model.ScheduleDay;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    final SpinnerSetupTask setup;

    SpinnerSelectionListener(SpinnerSetupTask setup) {
        this.setup = setup;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Stored first, so the adapter marks the chosen row even when the fragment has no stage or
        // list yet.
        setup.adapter.setSelectedPosition(position);

        // With "all days" enabled, position 0 is that entry and not a ScheduleDay, and null bounds
        // clear the day filter. If the stage or list is missing, control falls through and
        // position 0 is treated as a day below.
        if (setup.adapter.isAllDaysEnabled() && position == 0
                && setup.fragment.stage != null && setup.fragment.adapter != null) {
            setup.fragment.adapter.filterByDays(setup.fragment.stage.getId(), null, null);
            setup.fragment.startDataLoad();

            return;
        }

        ScheduleDay scheduleDay = (ScheduleDay) parent.getItemAtPosition(position);

        if (setup.fragment.stage != null) {
            // The same day is passed as both start and end, so exactly one day is shown.
            setup.fragment.adapter.filterByDays(setup.fragment.stage.getId(), scheduleDay, scheduleDay);
        }

        // Runs even without a stage, so every selection restarts the load.
        setup.fragment.startDataLoad();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
