package com.bridania.master.util;

import android.content.DialogInterface;

/**
 * A listener that dismisses dialogs when their buttons are clicked.
 *
 */
final class DismissListener implements DialogInterface.OnClickListener {

    /** {@inheritDoc} */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Any button closes the dialog, and which is ignored.
        dialog.dismiss();
    }
}
