/*
 * Selects the gesture SwipeGestureHandler watches for: three fingers up or two fingers left.
 */
package com.instabug.library.swipe;

public enum SwipeType {
    ThreeSwipeUp,
    TwoSwipeLeft
}
