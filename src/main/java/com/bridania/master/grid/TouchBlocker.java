package com.bridania.master.grid;

import android.view.MotionEvent;
import android.view.View;

/**
 * A dummy touch event listener for consuming touch events and doing nothing
 */
class TouchBlocker implements View.OnTouchListener {
    final GridViewFragment fragment;

    TouchBlocker(GridViewFragment fragment) {
        this.fragment = fragment;
    }

    // always return true so the event is consumed
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // The view's own onTouchEvent never runs while this listener is attached.
        return true;
    }
}
