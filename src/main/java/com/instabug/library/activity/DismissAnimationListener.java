/*
 * Animation listener that, once the exit animation of an InvocationOptionsDialog ends, closes that
 * dialog without animating again.
 */
package com.instabug.library.activity;

import android.os.Handler;
import android.view.animation.Animation;

final class DismissAnimationListener
  implements Animation.AnimationListener
{
  final InvocationOptionsDialog dialog;
  
  DismissAnimationListener(final InvocationOptionsDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void onAnimationStart(final Animation animation) {}
  
  public final void onAnimationEnd(Animation animation)
  {
    // The close is posted to a Handler on the current thread's looper, so it runs after this
    // animation callback returns instead of inside it.
    new Handler().post(new DismissRunnable(this));
  }
  
  public final void onAnimationRepeat(final Animation animation) {}
}
