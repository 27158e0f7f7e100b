/*
 * Reports a radio request's outcome to the user with a long toast on the given activity, and logs
 * successes under the activity's tag.
 */
package com.bridania.master.radio;

import android.util.Log;
import android.widget.Toast;

class RequestResultHandler implements RequestListener {
    final RequestActivity activity;

    RequestResultHandler(RequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Log.i(RequestActivity.TAG, "Radio request submitted");
        Toast.makeText(this.activity, "Your request has been submitted", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure() {
        Toast.makeText(this.activity, "Your request has failed", Toast.LENGTH_LONG).show();
    }
}
