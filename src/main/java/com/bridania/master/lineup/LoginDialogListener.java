/*
 * Opens the sync login form when the log-in button of the first sync dialog is pressed. The form's
 * sync button passes the entered credentials on through SyncCredentialsListener, which reads this
 * object's context and callback, and its cancel button closes the form.
 */
package com.bridania.master.lineup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.bridania.master.Layout;

final class LoginDialogListener implements DialogInterface.OnClickListener {

    final Context context;
    final String loginLabel;
    final SyncCallback callback;
    final String cancelLabel;

    LoginDialogListener(Context context, String loginLabel, SyncCallback callback, String cancelLabel) {
        this.context = context;
        this.loginLabel = loginLabel;
        this.callback = callback;
        this.cancelLabel = cancelLabel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and given both to the dialog and to SyncCredentialsListener,
        // which reads its text fields on click.
        final View logInView = inflater.inflate(Layout.log_in_dialog, null);

        AlertDialog.Builder loginDlgBuilder = new AlertDialog.Builder(context);
        loginDlgBuilder.setTitle(loginLabel);
        loginDlgBuilder.setView(logInView);
        loginDlgBuilder.setPositiveButton(loginLabel, new SyncCredentialsListener(this, logInView));
        loginDlgBuilder.setNegativeButton(cancelLabel, new DismissDialogListener(this));
        loginDlgBuilder.show();
    }
}
