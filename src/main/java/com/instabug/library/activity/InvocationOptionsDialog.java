/*
 * Full-screen translucent sheet that offers report-bug and send-feedback options and passes the
 * user's choice to an InvocationListener. show() stretches the window, wires click handling on
 * four views, slides the options sheet in, applies optional theme colors and sets the titles from
 * SDK settings. dismiss() only starts an exit animation; its DismissAnimationListener later posts
 * dismissWithoutAnimation, so the window closes after the animation ends. cancel() takes that path
 * and then reports onCancelled.
 */
package com.instabug.library.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.bridania.master.AnimResources;
import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.instabug.library.SdkCore;
import com.instabug.library.network.multipart.NetworkConfig;

public final class InvocationOptionsDialog
  extends Dialog
  implements View.OnClickListener
{
  private final InvocationListener listener;
  private final Activity activity;
  private NetworkConfig theme;
  
  public InvocationOptionsDialog(final Activity activity,final NetworkConfig theme, final InvocationListener listener)
  {
    super(activity, android.R.style.Theme_Translucent_NoTitleBar);
    this.activity = activity;
    this.listener = listener;
    setContentView(Layout.instabug_lyt_invocation);
    this.theme = theme;
  }
  public final void show()
  {
    final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    params.copyFrom(getWindow().getAttributes());
    // -1 is MATCH_PARENT, so the window fills the screen in both directions.
    params.width = -1;
    params.height = -1;
    super.show();
    // The stretched attributes are applied only after super.show(); the copy taken first leaves
    // every other window attribute as it was.
    getWindow().setAttributes(params);
    
    // A click on the main invocation view cancels. Report and feedback clicks go to the listener.
    // A click on the options container matches no branch in onClick, so it does nothing.
    findViewById(ResourceIds.instabug_main_invocation).setOnClickListener(this);
    findViewById(ResourceIds.instabug_options_invocation).setOnClickListener(this);
    findViewById(ResourceIds.instabug_option_report_bug).setOnClickListener(this);
    findViewById(ResourceIds.instabug_option_send_feedback).setOnClickListener(this);
    findViewById(ResourceIds.instabug_options_invocation).startAnimation(AnimationUtils.loadAnimation(activity, AnimResources.instabug_anim_options_sheet));
    // The option titles array must hold at least two entries.
    if(theme != null){
      // With a null theme the layout's own colors stay; otherwise the sheet background and both
      // option labels take the theme colors.
      findViewById(ResourceIds.instabug_options_invocation).setBackgroundColor(theme.backgroundColor);
      ((TextView)findViewById(ResourceIds.instabug_option_report_bug)).setTextColor(theme.textColor);
      ((TextView)findViewById(ResourceIds.instabug_option_send_feedback)).setTextColor(theme.textColor);

    }
    ((TextView)findViewById(ResourceIds.instabug_option_report_bug)).setText(SdkCore.getInstance().getSettings().getInvocationOptionTitles()[0]);
    ((TextView)findViewById(ResourceIds.instabug_option_send_feedback)).setText(SdkCore.getInstance().getSettings().getInvocationOptionTitles()[1]);

  }
  
  public final void cancel()
  {
    // dismiss() only starts the exit animation, so onCancelled runs before the window has actually
    // closed.
    dismiss();
    listener.onCancelled();
  }
  
  public final void dismiss()
  {
    final Animation dismissAnimation = AnimationUtils.loadAnimation(activity, AnimResources.instabug_anim_options_sheet_dismiss);
    // Fill-after holds the sheet at its end position, so it does not snap back between the
    // animation's end and the posted close.
    dismissAnimation.setFillAfter(true);
    // Because dismiss is overridden, every dismiss() call, including the one from cancel, animates
    // first and closes later through this listener.
    dismissAnimation.setAnimationListener(new DismissAnimationListener(this));
    findViewById(ResourceIds.instabug_options_invocation).startAnimation(dismissAnimation);
  }
  
  public final void onClick(final View view)
  {
    final int id = view.getId();
    // A tap on the main invocation view cancels: an animated dismiss followed by onCancelled.
    if (id == ResourceIds.instabug_main_invocation)
    {
      cancel();
      return;
    }
    // Option clicks only notify the listener; the dialog stays open unless the listener closes it.
    if (id == ResourceIds.instabug_option_report_bug)
      listener.onReportBugClicked();
    else if (id == ResourceIds.instabug_option_send_feedback)
      listener.onSendFeedbackClicked();
  }
  
  // Closes the dialog right away, without the dismiss animation
  final void dismissWithoutAnimation()
  {
    // Calling super skips the animated override; going through dismiss() here would start the exit
    // animation again, and its listener would call back into this method.
    super.dismiss();
  }
}
