/*
 * Pages a ViewPager on a fixed-rate Timer that runs AutoScrollTask, started by configure, by
 * setPagingInterval or on attach to a window, and stopped on detach. The timer field is the shared
 * state, and every start cancels the old timer first, so at most one runs.
 */
package com.bridania.master.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.Timer;

public class AutoScrollViewPager extends ViewPager {

    private final static String className = AutoScrollViewPager.class.getSimpleName();
    private boolean autoStart;
    private long interval; // in milliseconds
    private Timer timer;

    public AutoScrollViewPager(Context context) {
        super(context);
        initDefaults();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public void initDefaults() {
        // 3600 ms is about 3.6 s per page, with auto start on, so the timer begins even before the
        // view is attached.
        configure(3600, true);
    }

    public void configure(long pagingInterval, boolean shouldStartRightAway) {
        this.interval = pagingInterval;
        this.autoStart = shouldStartRightAway;

        if(autoStart) {
            startAutoScroll();
        }
    }

    /**
     * When the context is not an Activity the cast throws ClassCastException, which is printed,
     * and null is returned.
     */
    final Activity getActivity() {
        Activity activity;
        try {
            activity = (Activity) getContext();
        } catch(Exception e) {
            e.printStackTrace();
            activity = null;
        }
        return activity;
    }

    public void setPagingInterval(long newInterval) {
        this.interval = newInterval;

        // restart the timer with the new interval
        stopAutoScroll();
        startAutoScroll();
    }


    /**
     * Read only on attach, so changing it neither starts nor stops a timer that is already
     * running.
     */
    public void setShouldAutoStart(boolean newChoice) {
        autoStart = newChoice;
    }

    public void startAutoScroll() {
        stopAutoScroll();
        // background thread task
        timer = new Timer();
        // Delay 0 runs the first task at once on the Timer's own thread, and the interval must be
        // above 0 or Timer throws IllegalArgumentException.
        timer.scheduleAtFixedRate(new AutoScrollTask(this, this), 0, interval);
    }

    public void stopAutoScroll() {
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(autoStart) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

}
