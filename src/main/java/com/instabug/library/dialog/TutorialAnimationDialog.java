/*
 * Frame-animation dialog that plays sixteen tutorial frames followed by a held first frame, with
 * the message resource chosen by the caller.
 */
package com.instabug.library.dialog;

import android.content.Context;

import com.bridania.master.R;
import com.instabug.library.internal.view.AnimationFrame;

public final class TutorialAnimationDialog
  extends FrameAnimationDialog
{
  public TutorialAnimationDialog(final Context context, final int messageResId)
  {
    super(context, messageResId);
  }
  
  public final AnimationFrame[] getFrames()
  {
    // Sixteen frames at 50 each run for 800, then frame 1 shows again for 400, eight times a
    // normal frame, so the sequence comes to rest on its opening image; one full pass totals 1200.
    // The array is built anew on each call, and FrameAnimationDialog reads it once, from its
    // constructor.
    return new AnimationFrame[] {
        new AnimationFrame(R.drawable.instabug_tutorial_frame_1, 50),
        new AnimationFrame(R.drawable.instabug_tutorial_frame_2, 50),
        new AnimationFrame(R.drawable.instabug_tutorial_frame_3, 50),
        new AnimationFrame(R.drawable.instabug_tutorial_frame_4, 50),
        new AnimationFrame(R.drawable.instabug_tutorial_frame_5, 50),
        new AnimationFrame(R.drawable.instabug_tutorial_frame_6, 50),
        new AnimationFrame(R.drawable.instabug_tutorial_frame_7, 50),
        new AnimationFrame(R.drawable.instabug_tutorial_frame_8, 50),
        new AnimationFrame(R.drawable.instabug_tutorial_frame_9, 50),
        new AnimationFrame(R.drawable.instabug_tutorial_frame_10, 50),
        new AnimationFrame(R.drawable.instabug_tutorial_frame_11, 50),
        new AnimationFrame(R.drawable.instabug_tutorial_frame_12, 50),
        new AnimationFrame(R.drawable.instabug_tutorial_frame_13, 50),
        new AnimationFrame(R.drawable.instabug_tutorial_frame_14, 50),
        new AnimationFrame(R.drawable.instabug_tutorial_frame_15, 50),
        new AnimationFrame(R.drawable.instabug_tutorial_frame_16, 50),
        new AnimationFrame(R.drawable.instabug_tutorial_frame_1, 400),};
  }
}
