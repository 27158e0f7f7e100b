/*
 * Sets up a multi-finger swipe from a SwipeType, forwards touch events to a SwipeCallback, and
 * judges whether a fling went in the configured direction. dispatchEvent sets swiped once enough
 * pointers are down; SwipeListener.onFling reads that flag together with matchesSwipe and then
 * clears it. Events must therefore pass through dispatchEvent before the fling is judged.
 */
package com.instabug.library.swipe;

import android.view.MotionEvent;

public class SwipeGestureHandler {

    private final SwipeCallback listener;

    boolean swiped = false;

    // 1 = swipe up, 3 = swipe left
    private int direction;
    private int requiredPointers = 0;

    public SwipeGestureHandler(SwipeCallback listener, SwipeType swipeType) {
        this.listener = listener;

        // A null type falls back to the three-finger upward swipe.
        if (swipeType == null) swipeType = SwipeType.ThreeSwipeUp;
        switch (swipeType) {
            case ThreeSwipeUp:
                direction = 1;
                requiredPointers = 3;
                break;
            case TwoSwipeLeft:
                direction = 3;
                requiredPointers = 2;
                break;
        }
    }

    public void dispatchEvent(MotionEvent event) {
        // swiped stays true until SwipeListener resets it, so later events with fewer pointers do
        // not clear it.
        if (event.getPointerCount() >= requiredPointers) swiped = true;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // Moves with too few pointers are dropped; a move with enough pointers falls through
            // to default. All other actions are always forwarded.
            case MotionEvent.ACTION_MOVE:
                // avoid notifying the listener with simple scroll gestures
                if (event.getPointerCount() < requiredPointers) return;
                // enough pointers are down, the listener receives the move event
            default:
                listener.onSwipe(event);
        }
    }

    final boolean matchesSwipe(MotionEvent event1, MotionEvent event2) {
        switch (direction) {
            case 3:
                // A left swipe needs the end x to be left of the start x and at least as much
                // horizontal travel as vertical: from (300,100) to (100,150) gives 200 ≥ 50, so it
                // matches.
                return event1.getX() > event2.getX() && event1.getX() - event2.getX() >= Math.abs(event1.getY() - event2.getY());
            case 1:
                // An upward swipe only needs the end to be higher than the start; sideways travel
                // is not checked.
                return event1.getY() > event2.getY();
        }
        return false;
    }

}
