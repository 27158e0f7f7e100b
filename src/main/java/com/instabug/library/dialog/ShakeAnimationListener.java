/*
 * Listener attached to the shake animation; every callback is empty, and the dialog passed to the
 * constructor is not stored.
 */
package com.instabug.library.dialog;

import android.view.animation.Animation;

final class ShakeAnimationListener
  implements Animation.AnimationListener
{
  ShakeAnimationListener(final ShakeDialog dialog) {}
  
  public final void onAnimationStart(final Animation animation) {}
  
  public final void onAnimationEnd(final Animation animation) {}
  
  public final void onAnimationRepeat(final Animation animation) {}
}
