/*
 * Shows the outcome of a submitted song request as a long toast on the fragment's activity.
 */
package com.bridania.master.radio;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

class RequestResultCallback implements RequestListener {
    final RequestSubmitListener parent;

    RequestResultCallback(RequestSubmitListener requestSubmitListener) {
        this.parent = requestSubmitListener;
    }

    @Override
    public void onSuccess() {
        Log.i("Radio", "Radio request submitted");
        Context context = this.parent.fragment.getActivity();
        // The request finishes later, and by then the fragment may have no activity, in which case
        // no toast is shown.
        if (context == null) {
            return;
        }
        Toast.makeText(context, "Your request has been submitted", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure() {
        Context context = this.parent.fragment.getActivity();
        if (context == null) {
            return;
        }
        Toast.makeText(context, "Your request has failed", Toast.LENGTH_LONG).show();
    }
}
