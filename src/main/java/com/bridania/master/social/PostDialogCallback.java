package com.bridania.master.social;

import android.os.Bundle;
import android.util.Log;

import com.facebook.widget.FacebookDialog.Callback;
import com.facebook.widget.FacebookDialog.PendingCall;

/**
 * Receives the result of a Facebook dialog call for a PostDialogFragment. Whether the call fails
 * or completes, it logs the outcome and closes the fragment's progress dialog.
 */
class PostDialogCallback implements Callback {
    final PostDialogFragment fragment;

    PostDialogCallback(final PostDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(final PendingCall pendingCall, final Exception error, final Bundle data) {
        Log.e("Activity", String.format("Error: %s", error.toString()));
        // Checking isShowing first leaves alone a dialog that has already been closed.
        if (this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
        }
    }

    @Override
    public void onComplete(final PendingCall pendingCall, final Bundle data) {
        Log.i("Activity", "Success!");
        if (this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
        }
    }
}
