/*
 * Frame-animation dialog that plays twenty-two two-swipe-left frames, each with duration 50, above
 * the message the caller supplies.
 */
package com.instabug.library.dialog;

import android.content.Context;

import com.bridania.master.R;
import com.instabug.library.internal.view.AnimationFrame;

public final class TwoSwipeLeftDialog
  extends FrameAnimationDialog
{
  public TwoSwipeLeftDialog(final Context context, final int messageResId)
  {
    super(context, messageResId);
  }
  
  public final AnimationFrame[] getFrames()
  {
    // Unlike the tutorial sequence, there is no held closing frame: 22 frames at 50 each make one
    // pass of 1100, and the last frame shows no longer than the others. Frames are listed in
    // numeric order, and a fresh array is built on each call. FrameAnimationDialog reads it only
    // once, from its constructor, so a change to this list affects only dialogs created
    // afterwards. Every entry must name an existing drawable, because the base constructor hands
    // the whole array to the animated view before the dialog is shown.
    return new AnimationFrame[] {
        new AnimationFrame(R.drawable.instabug_twoswipeleft_frame_1, 50),
        new AnimationFrame(R.drawable.instabug_twoswipeleft_frame_2, 50),
        new AnimationFrame(R.drawable.instabug_twoswipeleft_frame_3, 50),
        new AnimationFrame(R.drawable.instabug_twoswipeleft_frame_4, 50),
        new AnimationFrame(R.drawable.instabug_twoswipeleft_frame_5, 50),
        new AnimationFrame(R.drawable.instabug_twoswipeleft_frame_6, 50),
        new AnimationFrame(R.drawable.instabug_twoswipeleft_frame_7, 50),
        new AnimationFrame(R.drawable.instabug_twoswipeleft_frame_8, 50),
        new AnimationFrame(R.drawable.instabug_twoswipeleft_frame_9, 50),
        new AnimationFrame(R.drawable.instabug_twoswipeleft_frame_10,
            50),
        new AnimationFrame(R.drawable.instabug_twoswipeleft_frame_11,
            50),
        new AnimationFrame(R.drawable.instabug_twoswipeleft_frame_12,
            50),
        new AnimationFrame(R.drawable.instabug_twoswipeleft_frame_13,
            50),
        new AnimationFrame(R.drawable.instabug_twoswipeleft_frame_14,
            50),
        new AnimationFrame(R.drawable.instabug_twoswipeleft_frame_15,
            50),
        new AnimationFrame(R.drawable.instabug_twoswipeleft_frame_16,
            50),
        new AnimationFrame(R.drawable.instabug_twoswipeleft_frame_17,
            50),
        new AnimationFrame(R.drawable.instabug_twoswipeleft_frame_18,
            50),
        new AnimationFrame(R.drawable.instabug_twoswipeleft_frame_19,
            50),
        new AnimationFrame(R.drawable.instabug_twoswipeleft_frame_20,
            50),
        new AnimationFrame(R.drawable.instabug_twoswipeleft_frame_21,
            50),
        new AnimationFrame(R.drawable.instabug_twoswipeleft_frame_22,
            50),};
  }
}
