/*
 * Treats a fling as handled only when the finger moved more than 50 px down and less than 50 px
 * sideways; DraggableButton snaps to the edge when this returns true.
 */
package com.instabug.library.floatingbutton;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Detects a short downward fling.
 */
final class SwipeDownListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return Math.abs(e2.getX() - e1.getX()) < 50 && e2.getY() - e1.getY() > 50;
    }

}
