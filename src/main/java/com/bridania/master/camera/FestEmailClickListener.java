/*
 * Closes the current dialog and then asks FilterActivity to show its email dialog, so the email
 * dialog replaces the first one rather than stacking on it.
 */
package com.bridania.master.camera;

import android.view.View;
import android.view.View.OnClickListener;

class FestEmailClickListener implements OnClickListener {
    final FilterActivity activity;

    FestEmailClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissDialog();
        activity.showEmailDialog();
    }
}
