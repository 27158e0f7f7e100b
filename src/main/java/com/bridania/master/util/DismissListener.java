package com.bridania.master.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * A listener that dismisses dialogs when their buttons are clicked.
 *
 */
final class DismissListener implements DialogInterface.OnClickListener, View.OnClickListener {

    private Dialog dialog;

    DismissListener() {
    }

    /** Dismisses the given dialog when the view it is set on is clicked. */
    DismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Any button closes the dialog, and which is ignored.
        dialog.dismiss();
    }
}
