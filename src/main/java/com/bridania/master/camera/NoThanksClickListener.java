/*
 * On a click, calls dismissDialog on its FilterActivity and does nothing with the result photo.
 */
package com.bridania.master.camera;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Only closes the dialog.
 */
class NoThanksClickListener implements OnClickListener {
    final FilterActivity activity;

    NoThanksClickListener(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissDialog();
    }
}
