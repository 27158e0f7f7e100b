/*
 * Receives each motion event that SwipeGestureHandler.dispatchEvent passes on.
 */
package com.instabug.library.swipe;

import android.view.MotionEvent;

public interface SwipeCallback {

    void onSwipe(MotionEvent event);

}
