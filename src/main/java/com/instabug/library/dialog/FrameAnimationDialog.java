/*
 * Base for borderless dialogs that play a frame-by-frame animation above a message text. The
 * constructor inflates the layout, gives the animated view the frames from the subclass's
 * getFrames() and sets the message. onShow starts the animation once the dialog is visible, and
 * dismiss stops it and releases the view.
 */
package com.instabug.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.R;
import com.instabug.library.internal.view.AnimatedImageView;
import com.instabug.library.internal.view.AnimationFrame;

public abstract class FrameAnimationDialog
  extends Dialog
  implements DialogInterface.OnShowListener
{
  private AnimatedImageView animationView;
  private TextView descriptionView;
  private int messageResId;
  
  public FrameAnimationDialog(final Context context, final int messageResId)
  {
    super(context, R.style.InstabugBorderlessDialog);
    this.messageResId = messageResId;
    // 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
    requestWindowFeature(1);
    setContentView(Layout.instabug_lyt_dialog_animation);
    setOnShowListener(this);
    
    getContext().getResources();
    getContext().getPackageName();
    
    
    animationView = (AnimatedImageView) findViewById(ResourceIds.animation_frame);
    // getFrames is a subclass method called from this constructor, so it must not depend on
    // subclass fields, which are not yet initialised.
    animationView.setFrames(getFrames());
    descriptionView = (TextView) findViewById(ResourceIds.animation_description);
    descriptionView.setText(getContext().getResources().getString(messageResId));
  }
  
  public abstract AnimationFrame[] getFrames();
  
  public void dismiss()
  {
    super.dismiss();
    try
    {
      animationView.stopFrameAnimation();
      // Clearing the drawable callback detaches it from the view. If any step throws, for example
      // on a null drawable, the catch still drops the view reference.
      animationView.getDrawable().setCallback(null);
      animationView = null;
    }
    catch (final Exception e)
    {
      animationView = null;
    }
  }
  
  public void onWindowFocusChanged(final boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
  }
  
  public void onShow(final DialogInterface dialog)
  {
    animationView.startFrameAnimation();
  }
}
