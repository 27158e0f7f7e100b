/*
 * Makes the fragment's progress view visible and does nothing when that view is null; it is run on
 * the UI thread just before an update download starts.
 */
package com.bridania.master.map.pro;

import android.view.View;

class ShowProgressRunnable implements Runnable {

    final UpdateDialogListener parent;

    ShowProgressRunnable(UpdateDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (((SingleConfigProMapFragment)parent.owner.fragment).progressRoot != null) {
            ((SingleConfigProMapFragment)parent.owner.fragment).progressRoot.setVisibility(View.VISIBLE);
        }
    }

}
