/*
 * init starts a new thread named InstabugNetInit that runs NetworkInitTask with the given context
 * and callback, and returns without waiting for it.
 */
package com.instabug.library.network.multipart;

import android.content.Context;

public class NetworkConfig {
    public int textColor;
    public int backgroundColor;

    public NetworkConfig() {
    }

    public static void init(Context context, NetworkReadyCallback callback) {
        (new Thread(new NetworkInitTask(context, callback), "InstabugNetInit")).start();
    }
}
