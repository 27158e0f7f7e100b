/*
 * Applies the lead picked in the reminder dialog. It reads hours and minutes from the picker,
 * finds the current event in the fragment's eventsById map, and asks the fragment to schedule an
 * alert at the start minus the lead, with the start as the show time. A zero lead then cancels the
 * alert, and any other lead saves an EventAlert in the default preferences. The schedule is
 * rebuilt with the same specific-event flag and the dialog closes.
 */
package com.bridania.master.lineup.artist;

import android.app.Dialog;
import android.view.View;
import android.widget.TimePicker;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.Event;
import com.bridania.master.model.EventAlert;

import java.util.Calendar;

class ReminderOkClickListener implements View.OnClickListener {
    final ReminderClickListener parent;
    final TimePicker picker;
    final Dialog dialog;

    ReminderOkClickListener(ReminderClickListener parent, TimePicker picker, Dialog dialog) {
        this.parent = parent;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        int alertHours = picker.getCurrentHour();
        int alertMinutes = picker.getCurrentMinute();
        // eventsById must contain the current id, or the getStartSeconds call below throws.
        Event alertEvent = parent.fragment.artistModel.eventsById.get(parent.fragment.getEventId());

        // Alert time is the start (getStartSeconds() seconds × 1000) minus the picked lead. For
        // example, a start of 20:00 with a 1:30 lead gives 18:30.
        Calendar notificationTime = Calendar.getInstance();
        // Multiplying by 1000L keeps the product in long arithmetic.
        notificationTime.setTimeInMillis(alertEvent.getStartSeconds() * 1000L);
        notificationTime.add(Calendar.HOUR, -alertHours);
        notificationTime.add(Calendar.MINUTE, -alertMinutes);

        Calendar showTime = Calendar.getInstance();
        showTime.setTimeInMillis(alertEvent.getStartSeconds() * 1000L);

        // scheduleAlert is called even for a zero lead, just before the cancel below.
        parent.fragment.scheduleAlert(parent.fragment.getEventId(),
                notificationTime, showTime);

        if(alertHours == 0 && alertMinutes == 0){
            parent.fragment.cancelAlert(alertEvent.getId());
        }else {
            EventAlert s = new EventAlert(alertEvent.getId(), alertHours, alertMinutes, true);
            PreferenceProvider.getDefaultPrefs().saveAlert(s);
        }

        parent.fragment.getScheduleContainer().removeAllViews();
        parent.fragment.populateSchedule(parent.fragment.hasSpecificEvent, false);

        dialog.dismiss();
    }
}
