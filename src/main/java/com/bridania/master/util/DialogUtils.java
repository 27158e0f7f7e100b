package com.bridania.master.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.bridania.master.ResourceIds2;
import com.bridania.master.R;

/**
 * Tools for managing dialogs.
 *
 */
public class DialogUtils {

    /**
     * Dismisses the given {@code Dialog} and creates a new, non-cancelable one presenting a custom view.
     *
     * @param view {@code View} to show in the dialog
     * @param dialog {@code Dialog} to dismiss, may be null
     * @param context app context
     * @return new dialog with custom view set
     */
    public static Dialog createViewDialog(View view, Dialog dialog, Context context) {

        // The old dialog is dismissed first so only the new one remains. Null is allowed.
        dismissSafely(dialog);
        dialog = new Dialog(context, R.style.Theme_Dialog_Backgroundless);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Back press cannot close it, so the caller must dismiss it. The dialog is only created
        // here, and the caller must call show.
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * Calls {@code dismiss} on the given dialog, but only if it is non-null.
     *
     * @param dialog The dialog to dismiss
     */
    public static void dismissSafely(Dialog dialog) {

        if(dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Creates and shows an alert with the given title, message, and OK button.
     *
     * @param title title of the alert
     * @param message message of the alert
     * @param context application context
     */
    public static void showAlert(String title, String message, Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // The single neutral button closes the alert. Its label comes from string resources.
        builder.setNeutralButton(context.getResources().getString(ResourceIds2.general_ok), new DismissListener());
        builder.create().show();
    }
}
