/*
 * Cancel-button handler for the login form built by LoginDialogListener; a click only dismisses
 * the dialog it came from.
 */
package com.bridania.master.lineup;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final LoginDialogListener parent;

    DismissDialogListener(LoginDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
