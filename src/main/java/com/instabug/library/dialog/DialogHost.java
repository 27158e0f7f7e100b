/*
 * A borderless dialog built from a composer layout. When the send view is clicked, it makes a
 * Report from the two text fields, the type and the owner activity's class name. It submits the
 * report through SdkCore's report manager with itself as the callback, and onDone dismisses it.
 */
package com.instabug.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.bridania.master.Layout;
import com.bridania.master.R;
import com.bridania.master.ResourceIds;
import com.instabug.library.SdkCore;
import com.instabug.library.model.Report;
import com.instabug.library.report.Callback;

import org.json.JSONObject;

/**
 * The composer: the user writes a comment and a reply address, and send hands the report over.
 */
public final class DialogHost
  extends Dialog
  implements View.OnClickListener, Callback
{
  private final String type;
  private final EditText comment;
  private final EditText email;
  
  public DialogHost(final Activity activity, final String type)
  {
    super(activity, R.style.InstabugBorderlessDialog);
    this.type = type;
    // The owner is set here because onClick reads its class name for the report, and InstabugSdk
    // compares owners to decide whether to show or dismiss.
    setOwnerActivity(activity);
    setContentView(Layout.instabug_lyt_dialog_composer);
    comment = (EditText) findViewById(ResourceIds.text_composer);
    email = (EditText) findViewById(ResourceIds.user_email);
    findViewById(ResourceIds.send_message).setOnClickListener(this);
    setOnCancelListener(new DialogCancelListener(this));
  }
  
  /**
   * Fills the reply address from a saved description, {"email": ...}.
   */
  static void onJsonLoaded(final DialogHost host, final JSONObject description)
  {
    // A null description leaves the address field as it was.
    if (description != null)
      host.email.setText(description.optString("email"));
  }
  
  public final void onClick(final View view)
  {
    // This needs the report manager, which exists only after InstabugSdk.initialize has started
    // SdkCore; before that, submit is called on null.
    final Report report = new Report(type, comment.getText().toString(), email.getText().toString(), getOwnerActivity().getClass().getName());
    SdkCore.getInstance().getReportManager().submit(report, this);
  }
  
  public final void onDone()
  {
    dismiss();
  }
}
