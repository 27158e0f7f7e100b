/*
 * Posted after the exit animation ends, it closes the listener's dialog through its no-animation
 * path.
 */
package com.instabug.library.activity;

final class DismissRunnable
  implements Runnable
{
  private DismissAnimationListener listener;
  
  DismissRunnable(final DismissAnimationListener listener)
  {
    this.listener = listener;
  }
  
  public final void run()
  {
    listener.dialog.dismissWithoutAnimation();
  }
}
