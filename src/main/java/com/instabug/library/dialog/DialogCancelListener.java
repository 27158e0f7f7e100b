/*
 * When the dialog is cancelled, passes the DialogHost's owner activity to
 * DialogCloseHelper.onDialogCancelled.
 */
package com.instabug.library.dialog;

import android.content.DialogInterface;

import com.instabug.library.DialogCloseHelper;

final class DialogCancelListener
  implements DialogInterface.OnCancelListener
{
  private DialogHost dialog;
  
  DialogCancelListener(final DialogHost dialog)
  {
    this.dialog = dialog;
  }
  
  public final void onCancel(final DialogInterface dialogInterface)
  {
    DialogCloseHelper.onDialogCancelled(dialog.getOwnerActivity());
  }
}
