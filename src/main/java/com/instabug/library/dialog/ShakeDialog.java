/*
 * Borderless dialog that, in its constructor, shows the shake image, starts a shake animation on
 * it and sets the shake alert text. dismiss closes the dialog, then detaches the image drawable's
 * callback and drops the view reference.
 */
package com.instabug.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.AnimResources;
import com.bridania.master.R;
import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;

public final class ShakeDialog
  extends Dialog
{
  private ImageView imageView;
  private TextView descriptionView;
  
  public ShakeDialog(final Context context)
  {
    super(context, R.style.InstabugBorderlessDialog);
    // 1 is Window.FEATURE_NO_TITLE, requested before setContentView as the framework requires.
    requestWindowFeature(1);
    setContentView(Layout.instabug_lyt_dialog_animation);
    imageView = (ImageView) findViewById(ResourceIds.animation_frame);
    descriptionView = (TextView) findViewById(ResourceIds.animation_description);
    imageView.setImageResource(R.drawable.instabug_img_shake);
    final Animation shake = AnimationUtils.loadAnimation(getContext(), AnimResources.instabug_anim_shake);
    shake.setAnimationListener(new ShakeAnimationListener(this));
    // The animation is started at construction, before show(), so it is already attached to the
    // image when the dialog appears.
    imageView.startAnimation(shake);
    descriptionView.setText(getContext().getResources().getString(ResourceIds2.shakestartalerttext));
  }
  
  public final void dismiss()
  {
    super.dismiss();
    try
    {
      // If the image has no drawable, getDrawable returns null and this line throws; the catch
      // still clears the reference.
      imageView.getDrawable().setCallback(null);
      imageView = null;
    }
    catch (final Exception e)
    {
      imageView = null;
    }
  }
  
  public final void onWindowFocusChanged(final boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
  }
}
