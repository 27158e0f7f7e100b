/*
 * Indeterminate progress dialog that shows the refreshing label as its message and cannot be
 * dismissed with the back key.
 */
package com.bridania.master.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.bridania.master.ResourceIds2;

public class LoadingDialog extends ProgressDialog {
    private String message;

    public LoadingDialog(Context context) {
        super(context);

        message = context.getString(ResourceIds2.pull_to_refresh_refreshing_label);
        this.setMessage(message);
        this.setIndeterminate(true);
        this.setCancelable(false);
    }
}
