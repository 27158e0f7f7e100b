/*
 * Drives the per-second countdown display. A CountDownTimer ticking every 1000 ms splits the
 * remaining time into days, hours, minutes and seconds and writes them into four text views found
 * inside the flipper. When time runs out it hides the flipper and notifies its
 * CountdownFinishListener. CountdownFragment creates it with the milliseconds left until the
 * cutoff and a FragmentFinishListener, and cancels it on pause.
 */
package com.bridania.master.discover.countdown;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bridania.master.ResourceIds;

public class CountdownTicker extends CountDownTimer {

    public static final String TAG = CountdownTicker.class.getSimpleName();

    private TextView daysView;
    private TextView hoursView;
    private TextView minutesView;
    private TextView secondsView;

    private ViewFlipper flipper;

    private CountdownFinishListener listener;

    public CountdownTicker(Long startMillis, ViewFlipper flipper, CountdownFinishListener listener) {
        // Ticks every 1000 ms down from startMillis. The Long is unboxed here, so it must not be
        // null.
        super(startMillis, 1000);
        Log.d(TAG, "Countdown start time = " + startMillis);

        this.flipper = flipper;
        this.listener = listener;

        // These lookups return null unless the countdown layout is already a child of the flipper.
        // CountdownFragment.startCountdown tries to add it before building the ticker.
        daysView = (TextView) this.flipper.findViewById(ResourceIds.countdown_days_text_view);
        hoursView = (TextView) this.flipper.findViewById(ResourceIds.countdown_hours_text_view);
        minutesView = (TextView) this.flipper.findViewById(ResourceIds.countdown_min_text_view);
        secondsView = (TextView) this.flipper.findViewById(ResourceIds.countdown_sec_text_view);

        // A zero or negative start hides the whole flipper at once, including any tickets and
        // hashtag panels.
        setVisible(startMillis > 0);
    }

    @Override
    public void onFinish() {
        // The flipper is hidden before the listener runs, so the fragment's hook sees the panels
        // already gone.
        setVisible(false);
        listener.onCountdownFinished();
    }

    @Override
    public void onTick(long time) {
        // If any of the four views is missing, every tick is skipped and the text never changes.
        if(daysView == null || hoursView == null || minutesView == null || secondsView == null) {
            return;
        }

        // Example: 90061000 ms gives 90061 s, so days = 1; hours = 25 - 24 = 1; minutes = 1501 -
        // 1440 - 60 = 1; seconds = 90061 % 60 = 1. All four fields display "01".
        long timeSeconds = time / 1000;

        long days = timeSeconds / (24 * 60 * 60);
        long hours = timeSeconds / (60 * 60) - 24 * days;
        long minutes = (timeSeconds / (60)) - (24 * 60 * days) - (60 * hours);
        long seconds = timeSeconds % 60;

        // Values under 10 get a leading zero; 100 days or more print with three digits.
        if (days < 10) {
            daysView.setText("0" + days);
        } else {
            daysView.setText("" + days);
        }

        if (hours < 10) {
            hoursView.setText("0" + hours);
        } else {
            hoursView.setText("" + hours);
        }

        if (minutes < 10) {
            minutesView.setText("0" + minutes);
        } else {
            minutesView.setText("" + minutes);
        }

        if (seconds < 10) {
            secondsView.setText("0" + seconds);
        } else {
            secondsView.setText("" + seconds);
        }
    }

    public void setVisible(boolean visible) {
        if (flipper != null) {
            flipper.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

}
