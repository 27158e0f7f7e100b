package com.bridania.master.camera;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Only closes the dialog, and nothing is applied here.
 */
class ConfirmFilterClickListener implements OnClickListener {
    final FilterActivity activity;

    ConfirmFilterClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
    }
}
