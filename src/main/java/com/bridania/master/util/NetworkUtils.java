/*
 * Reports whether the mobile or the Wi-Fi network is in the connected state. Other network types
 * are not checked, and any failure while querying counts as no network.
 */
package com.bridania.master.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    private static final String tag = NetworkUtils.class.getSimpleName();

    public static boolean isNetworkAvailable(Context context) {

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A null NetworkInfo, as on a device without that radio, counts as not connected.
            boolean mobileEnabled = mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED;
            boolean wifiEnabled = wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED;

            return mobileEnabled || wifiEnabled;
        } catch (Exception e) {
            // Any failure, such as a missing permission or a null service, is printed and reported
            // as no network.
            e.printStackTrace();
        }

        return false;
    }


}
