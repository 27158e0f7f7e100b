package com.bridania.master.push.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bridania.master.device.GcmPreferences;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.UrbanAirshipTagItem;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.LanguageHelper;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for registering the device with the server.
 */
public class GcmRegistrar {
    /**
     * Registers the application for push notifications.
     */
    public static String register(Activity activity) {
        // Check device for Play Services APK.
        checkPlayServices(activity);

        // Registration goes ahead whatever checkPlayServices returns. The check only shows the
        // update dialog or logs.
        String regid = getRegistrationId(activity);

        // An empty ID means none is stored or the app version changed, and a background
        // registration starts. The caller still gets "" back, because the new ID is stored later.
        if (regid.isEmpty() || regid == null) {
            registerInBackground(activity);
        } else {
            Log.d("GCM Push", "GCM Registration ID: " + regid);
        }

        return regid;
    }

    /**
     * Verifies that Google Play services is available on this device.
     * Also makes sure that the correct Google Play version is available.
     * If the user has an outdated version, then they are nagged with a
     * dialog to update their app.
     *
     * @return true when Google Play services is available. False
     * otherwise.
     */
    public static boolean checkPlayServices(Activity activity) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

        // 0 means Play Services are available and up to date.
        if (resultCode != 0) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // Show nag dialog to update services. Put dialog on the UI Thread.
                activity.runOnUiThread(new ErrorDialogRunnable(resultCode, activity));

            } else {
                Log.i("GCM Push", "This device is not supported.");
            }

            return false;
        }

        return true;
    }

    /**
     * Gets the current registration ID for application on GCM service, if there is one.
     * <p/>
     * If result is empty, the registration has failed.
     *
     * @return registration ID, or empty string if there is no existing
     * registration ID.
     */
    public static String getRegistrationId(Context context) {
        GcmPreferences prefs = PreferenceProvider.getUserPrefs();
        String registrationId = prefs.getRegistrationId();

        // Nothing is cleared here. An empty result only tells callers to register again.
        if (registrationId.isEmpty()) {
            Log.i("GCM Push", "Registration not found.");
            return "";
        }
        // Check if app was updated; if so, it must clear registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getPreviousAppVersion();
        int currentVersion = getAppVersion(context);
        // -1 means no version was recorded, so the stored ID is kept. If the stored version is 12
        // and the current one is 13, this returns "" and forces a new registration.
        if (registeredVersion != -1 && registeredVersion != currentVersion) {
            Log.i("GCM Push", "App version changed.");
            return "";
        }

        return registrationId;
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    static int getAppVersion(Context context) {
        try {
            // Flags 0 request only the basic package info, which is enough for versionCode.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    static String getRegistrationUrl(Context context) {
        // The URL has the form base + "/api/Fest.svc/" + festivalId + "/registration/" + regId +
        // "?service=gcm". When getRegistrationId returns "", the ID segment is empty.
        return PreferenceProvider.getMainPrefs().getApiBaseUrl() + "/api/Fest.svc/" + PreferenceProvider.getMainPrefs().getStoredAppId() + "/registration/" + getRegistrationId(context) + "?service=gcm";
    }

    static String getTagsUrl() {
        // This path uses the session event ID, not the festival ID used for registration.
        String url = PreferenceProvider.getMainPrefs().getApiBaseUrl()
                + "/api/Fest.svc/" + PreferenceProvider.getMainPrefs().getStoredAppId()
                + "/tags";

        url += LanguageHelper.getLanguageQuery();

        Log.d("GCM Push", "Loading tags from: " + url);
        return url;
    }

    public static void registerInBackground(final Context context) {
        AppUtils.executeTask(new RegisterTask(context), new Object[0]);
    }

    public static void fetchTags(Context context, TagsCallback callback) {
        AppUtils.executeTask(new FetchTagsTask(context, callback), new Object[0]);
    }

    public static void sendRegistration(Context context) {
        AppUtils.executeTask(new SendRegistrationTask(context), new Object[0]);
    }

    /**
     * Sends the registration ID and the registered tags to the server over HTTP.
     */
    static boolean sendRegistrationToServer(Context context) {
        JSONObject object = new JSONObject();
        // The body is {"tags": [...]}, holding the names of the tags the device is registered for.
        JSONArray tags = UrbanAirshipTagItem.getRegisteredNamesArray();

        // Put the name of the registered tags in the body of
        // the request
        try {
            object.put("tags", tags);

        } catch (JSONException e) {
            Log.w("GCM Push", e);
            return false;
        }

        String registerUrl = getRegistrationUrl(context);
        // Uses AppUtils' HTTP params. FetchTagsTask builds its clients without them.
        HttpClient httpClient = new DefaultHttpClient(AppUtils.getHttpParams());

        HttpPost httpPost = new HttpPost(registerUrl);
        httpPost.addHeader("Content-Type", "text/plain");

        // Add JSON to the body
        try {
            String json = object.toString();
            httpPost.setEntity(new StringEntity(json));
            Log.d("GCM Push", "Sending registration Id to server, post: " + json);
        } catch (UnsupportedEncodingException e) {
            Log.w("Wrong encoding used", e);
            return false;
        }

        try {
            HttpResponse response = httpClient.execute(httpPost);

            // Only an exact 200 counts as success; any other status returns false.
            if (response.getStatusLine().getStatusCode() == 200) {
                Log.d("GCM Push", "Correctly registered gcm token with the server");
                return true;
            }
        } catch (IOException e) {
            Log.w("Error during post", e);
        } catch (Exception e) {
            Log.w("Error during post", e);
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return false;
    }


}
