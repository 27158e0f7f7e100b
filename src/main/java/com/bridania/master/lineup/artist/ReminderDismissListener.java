/*
 * Dismisses the already-played notice that ReminderClickListener shows once an event's start time
 * has passed; nothing else happens on OK.
 */
package com.bridania.master.lineup.artist;

import android.content.DialogInterface;

class ReminderDismissListener implements DialogInterface.OnClickListener {

    final ReminderClickListener parent;

    ReminderDismissListener(ReminderClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    };

}
