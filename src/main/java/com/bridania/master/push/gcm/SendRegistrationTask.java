/*
 * Re-sends the stored registration ID and registered tags to the server on a background thread,
 * and discards whether the upload succeeded.
 */
package com.bridania.master.push.gcm;

import android.content.Context;
import android.os.AsyncTask;

class SendRegistrationTask extends AsyncTask<Object, Object, Object> {

    private Context context;

    public SendRegistrationTask(Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object... params) {
        GcmRegistrar.sendRegistrationToServer(context);
        return null;
    }
}
