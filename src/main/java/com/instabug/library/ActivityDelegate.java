/*
 * The wrapper activity creates one delegate and forwards its lifecycle and touch events to it.
 * onResume hands the activity to InstabugSdk, shows the button and starts shake listening, but
 * only while the library is enabled. onPause undoes all three without that check, so after a pause
 * the SDK holds no activity. Touches pass from dispatchTouchEvent to the swipe handler, which
 * calls back onSwipe, which feeds them to the gesture detector.
 */
package com.instabug.library;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.instabug.library.floatingbutton.ClickListener;
import com.instabug.library.floatingbutton.FloatingButtonManager;
import com.instabug.library.floatingbutton.SensorController;
import com.instabug.library.internal.sensor.AccelerometerListener;
import com.instabug.library.swipe.SwipeCallback;
import com.instabug.library.swipe.SwipeGestureHandler;
import com.instabug.library.swipe.SwipeListener;
import com.instabug.library.swipe.SwipeType;

/**
 * What the wrapper activities hand their lifecycle and touch events to: while the library is
 * enabled, the resumed activity shows the floating button and listens for shakes and swipes.
 */
public class ActivityDelegate implements ClickListener, SwipeCallback {

    private final Activity activity;
    private final FloatingButtonManager floatingButton = new FloatingButtonManager();
    private final SensorController sensorController;
    /**
     * The handler gets this delegate as its SwipeCallback. Field initializers run before the
     * constructor body, so the handler already exists when the constructor wraps it in the
     * detector's SwipeListener.
     */
    private final SwipeGestureHandler swipeHandler = new SwipeGestureHandler(this, SwipeType.ThreeSwipeUp);
    private final GestureDetector swipeDetector;

    public ActivityDelegate(Activity activity) {
        this.activity = activity;
        sensorController = new SensorController(activity, new AccelerometerListener());
        swipeDetector = new GestureDetector(activity, new SwipeListener(swipeHandler));
        floatingButton.setClickListener(this);
    }

    public void onResume() {
        if (InstabugSdk.getInstance().isEnabled()) {
            InstabugSdk.getInstance().setActivity(activity);
            floatingButton.show(activity);
            sensorController.setListening(true);
        }
    }

    public void onPause() {
        InstabugSdk.getInstance().setActivity(null);
        floatingButton.hide();
        sensorController.setListening(false);
    }

    public void dispatchTouchEvent(MotionEvent event) {
        swipeHandler.dispatchEvent(event);
    }

    public void onDestroy() {
        InstabugSdk.getInstance().dismissDialog(activity);
    }

    @Override
    public void onClick() {
        InstabugSdk.getInstance().invoke();
    }

    @Override
    public void onSwipe(MotionEvent event) {
        swipeDetector.onTouchEvent(event);
    }

}
