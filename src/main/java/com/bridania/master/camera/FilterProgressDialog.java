/*
 * Progress dialog for ApplyFilterTask. Pressing back clears the fragment's filtering flag and
 * cancels the task, which reapplies the default filter, and then the dialog closes as usual.
 */
package com.bridania.master.camera;

import android.app.ProgressDialog;
import android.content.Context;

class FilterProgressDialog extends ProgressDialog {
    final ApplyFilterTask applyTask;
    final FilterFragment filterFragment;

    FilterProgressDialog(ApplyFilterTask applyTask, Context context, FilterFragment filterFragment)
    {
        super(context);

        this.applyTask = applyTask;
        this.filterFragment = filterFragment;
    }

    @Override
    public void onBackPressed() {
        applyTask.filterFragment.filtering = false;
        applyTask.cancelTask();
        super.onBackPressed();
    }
}
