/*
 * Moves the button toward targetX and targetY on the main thread, reposting itself to a
 * main-looper Handler until 400 ms have passed since startTime. Callers set the target and
 * startTime before beginSnapping, and stopSnapping removes pending runs so that a new touch halts
 * the animation.
 */
package com.instabug.library.floatingbutton;

import android.os.Handler;
import android.os.Looper;

/**
 * Animates the button towards a target position with view.moveTo(x,y)
 * over 400 ms.
 */
final class SnapAnimator implements Runnable {

    Handler handler;
    long startTime;
    float targetX, targetY;

    private DraggableButton view;

    SnapAnimator(DraggableButton view) {
        this.view = view;
        handler = new Handler(Looper.getMainLooper());
    }
    @Override
    public final void run() {
        // Once the button is detached, the run ends without reposting.
        if (view.getParent() != null) {
            // t is the elapsed fraction, capped at 1, and each step covers fraction t of the
            // remaining distance: at 200 ms the button moves half of what is left, and at 400 ms
            // it lands on the target.
            float t = (float) (System.currentTimeMillis() - startTime) / 400;
            t = Math.min(1f, t);
            float dx = t * (targetX - view.owner.x);
            float dy = t * (targetY - view.owner.y);
            view.moveTo((int) (dx + view.owner.x), (int) (dy + view.owner.y));
            if (t < 1f) {
                handler.post(this);
            }
        }
    }
    void beginSnapping() {
        handler.post(this);
    }
    void stopSnapping() {
        handler.removeCallbacks(this);
    }

}
