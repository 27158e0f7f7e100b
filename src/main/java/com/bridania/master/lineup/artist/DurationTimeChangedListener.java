/*
 * Keeps a reminder dialog's title in step with its time picker: each change rebuilds the text from
 * the three duration strings with the picked hour and minute.
 */
package com.bridania.master.lineup.artist;

import android.widget.TextView;
import android.widget.TimePicker;

import com.bridania.master.ResourceIds2;

class DurationTimeChangedListener implements TimePicker.OnTimeChangedListener {
    final ReminderClickListener parent;
    final TextView durationView;

    DurationTimeChangedListener(ReminderClickListener parent, TextView durationView) {
        this.parent = parent;
        this.durationView = durationView;
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int hour, int min) {
        // Only the minute goes through twoDigits; the hour is appended as the raw int.
        String titleString = parent.fragment.getString(ResourceIds2.duration_title1) + " " + hour
                + " " + parent.fragment.getString(ResourceIds2.duration_title2) + " " + parent.fragment.twoDigits(min) + " "
                + parent.fragment.getString(ResourceIds2.duration_title3);

        durationView.setText(titleString);
    }


}
