/*
 * Invokes the SDK when a fling matches the handler's direction and enough fingers were seen.
 * handler.swiped is cleared after every fling, matched or not, so each swipe needs its own
 * multi-pointer events.
 */
package com.instabug.library.swipe;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.instabug.library.InstabugSdk;

public class SwipeListener extends GestureDetector.SimpleOnGestureListener {

    final SwipeGestureHandler handler;

    public SwipeListener(SwipeGestureHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        if (handler.matchesSwipe(start, end) && handler.swiped) {
            InstabugSdk.getInstance().invoke();
        }
        handler.swiped = false;
        // Returning false leaves the fling unconsumed.
        return false;
    }

}
