/*
 * Registers with GCM off the main thread using the sender ID from preferences, then stores the
 * returned token together with the current app version code. It then uploads the registration and
 * the registered tags to the server. The task's result is true only when that upload got HTTP 200.
 * An IOException from registration skips the storing and the upload and returns false.
 */
package com.bridania.master.push.gcm;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.bridania.master.device.GcmPreferences;
import com.bridania.master.device.PreferenceProvider;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

class RegisterTask extends AsyncTask<Object, Object, Object> {

    private GoogleCloudMessaging gcm;
    private String token;
    private GcmPreferences prefs;
    private Context context;

    public RegisterTask(Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object... params) {
        boolean uploaded = false;

        try {
            prefs = PreferenceProvider.getUserPrefs();
            gcm = GoogleCloudMessaging.getInstance(context);
            token = gcm.register(prefs.getSenderId());
            prefs.setRegistrationId(token);
            prefs.setPreviousAppVersion(GcmRegistrar.getAppVersion(context));
            uploaded = GcmRegistrar.sendRegistrationToServer(context);
            Log.d("GCM Push", "GCM registered successfully");
        } catch (IOException ex) {
            Log.w("GCM Push", "GCM did not register: " + ex.getMessage());
        }

        return uploaded;
    }

}
