package com.instabug.library.floatingbutton;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.instabug.library.Side;

/**
 * Floating button that can be dragged and snaps to the screen edge.
 */
public final class DraggableButton extends ImageButton {

    final FloatingButtonManager owner;

    private long pressTime;
    private float lastX, lastY;
    private boolean snapEnabled = true;
    private boolean dragging = false;
    private GestureDetector gestureDetector;
    private SnapAnimator snapAnimator;

    /**
     * The detector must be built here, since onTouchEvent feeds every event to it.
     */
    public DraggableButton(FloatingButtonManager owner, Context context) {
        super(context);
        this.owner = owner;
        this.gestureDetector = new GestureDetector(context, new SwipeDownListener());
        this.snapAnimator = new SnapAnimator(this);
    }

    @Override
    public final void setLayoutParams(ViewGroup.LayoutParams params) {
        // Params must be FrameLayout.LayoutParams. The manager keeps the same object that moveTo
        // edits.
        owner.layoutParams = (FrameLayout.LayoutParams) params;
        super.setLayoutParams(params);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // set a reference to snapping check, since if it was disabled,
        // the expression equals false regardless of the gesture detector check result
        boolean snap = snapEnabled && gestureDetector.onTouchEvent(event);
        // snaps the button to the edge if the swipe down gesture was performed
        if (snap) {
            // The swipe down skips drag handling, so lastX and lastY keep their previous values.
            snapToEdge();
        } else {
            // Raw screen coordinates keep the deltas steady while the button moves under the
            // finger.
            float x = event.getRawX();
            float y = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressTime = System.currentTimeMillis();
                    // A new touch cancels any running snap, so the snap doesn't fight the drag.
                    snapAnimator.stopSnapping();
                    dragging = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        // moves the button according to x,y deltas
                        float dx = x - lastX;
                        float dy = y - lastY;
                        // The delta is taken from the previous event, because lastX and lastY
                        // update on every event.
                        moveTo((int) (dx + owner.x), (int) (dy + owner.y));
                        // snaps if it was released
                        if (snapEnabled && !dragging && Math.abs(owner.layoutParams.rightMargin) < 50 && (Math.abs(owner.layoutParams.topMargin - getContext().getResources().getDisplayMetrics().heightPixels / 2) < 250)) {
                            snapToEdge();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // performs a click if it was a tap not a drag
                    if (System.currentTimeMillis() - pressTime < 200L) performClick();
                    dragging = false;
                    // Every release snaps, including after a tap.
                    snapToEdge();
                    break;
            }
            lastX = x;
            lastY = y;
        }
        // Returning true keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    private void snapToEdge() {
        // With width 1080 and size 100, the right half goes to 990 and the left half to -10. Below
        // height minus size, y is pulled up. At height 1920, a y of 1850 becomes 1720.
        if (owner.theme.edge == Side.Left) {
            // snapping to the right edge if the button is on the right half
            float x = owner.x >= owner.screenWidth / 2f ? owner.screenWidth - owner.buttonSize + 10 : -10;
            snapAnimator.targetX = x;
            snapAnimator.targetY = owner.y > owner.screenHeight - owner.buttonSize ? owner.screenHeight - (owner.buttonSize << 1) : owner.y;
            snapAnimator.startTime = System.currentTimeMillis();
            snapAnimator.beginSnapping();
        }
        else {
            // snapping to the right edge if the button is on the right half
            float x = owner.x >= owner.screenWidth / 2f ? owner.screenWidth + 10 : owner.buttonSize - 10;
            snapAnimator.targetX = x;
            snapAnimator.targetY = owner.y > owner.screenHeight - owner.buttonSize ? owner.screenHeight - (owner.buttonSize << 1) : owner.y;
            snapAnimator.startTime = System.currentTimeMillis();
            snapAnimator.beginSnapping();
        }
    }

    /**
     * All four margins are set, so either gravity works. With x 300 and width 1080, leftMargin is
     * 300 and rightMargin 780. layoutParams must not be null.
     */
    final void moveTo(int x, int y) {
        owner.x = x;
        owner.y = y;
        owner.layoutParams.leftMargin = (0 + owner.x);
        owner.layoutParams.rightMargin = (owner.screenWidth - owner.x);
        owner.layoutParams.topMargin = (0 + owner.y);
        owner.layoutParams.bottomMargin = (owner.screenHeight - owner.y);
        setLayoutParams(owner.layoutParams);
    }

}
