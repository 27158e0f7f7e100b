/*
 * Handles a tap on an event's reminder control in the artist schedule. It stores the tapped event
 * id on the fragment and calls cancelAlert for this event, then shows an already-played notice or
 * a 24-hour time picker dialog whose hour and minute are the lead before the start.
 * DurationTimeChangedListener keeps the picker's title current, and the OK button hands off to
 * ReminderOkClickListener, which schedules the alert and rebuilds the schedule.
 */
package com.bridania.master.lineup.artist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bridania.master.ResourceIds2;
import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.model.Event;
import com.bridania.master.util.TimeUtils;

class ReminderClickListener implements View.OnClickListener {

    final ArtistDetailFragment fragment;
    final long eventId;
    final Event event;
    final ArtistScheduleHolder slot;

    ReminderClickListener(ArtistDetailFragment fragment, long eventId, Event event, ArtistScheduleHolder slot) {
        this.fragment = fragment;
        this.eventId = eventId;
        this.event = event;
        this.slot = slot;
    }

    @Override
    public void onClick(View view) {
        Log.i("ArtistDetail", "Alert button clicked");
        // The view's tag must hold a Long; the id read from it, not the eventId field, becomes the
        // fragment's current event.
        Long id = (Long)view.getTag();

        fragment.eventId = id;

        // cancelAlert runs on every tap, before either dialog appears.
        fragment.cancelAlert(eventId);

        long now = TimeUtils.getNow();

        // getStartTime() is treated as the end time, in the same units as TimeUtils.getNow(). Past
        // that time, only a notice is shown.
        if (now >= event.getStartTime()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setMessage(fragment.getString(ResourceIds2.artist_detail_already_played, fragment.artist.getTitle()));
            builder.setPositiveButton(ResourceIds2.general_ok, new ReminderDismissListener(this));
            builder.show();

        } else {
            final Dialog dialog = new Dialog(fragment.getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(Layout.time_picker_dialog);

            TextView title = (TextView)dialog.findViewById(ResourceIds.title);
            Button ok = (Button)dialog.findViewById(ResourceIds.ok);

            final TimePicker picker = (TimePicker)dialog.findViewById(ResourceIds.timePicker);
            picker.setIs24HourView(true);
            // Starting at 0:00 means no lead, and pressing OK unchanged cancels the alert rather
            // than saving one.
            picker.setCurrentHour(0);
            picker.setCurrentMinute(0);

            // This first title uses the raw minute, while later updates go through twoDigits.
            String titleString = fragment.getString(ResourceIds2.duration_title1) + " " + picker.getCurrentHour()
                    + " " + fragment.getString(ResourceIds2.duration_title2) + " " + picker.getCurrentMinute() + " "
                    + fragment.getString(ResourceIds2.duration_title3);

            title.setText(titleString);

            picker.setOnTimeChangedListener(new DurationTimeChangedListener(this, title));

            ok.setOnClickListener(new ReminderOkClickListener(this, picker, dialog));

            dialog.show();
            // The alert text is refreshed as soon as the dialog opens, not after OK.
            fragment.setAlertText(slot.alertText, eventId);
        }
    }
}
