package com.instabug.library.network.multipart;

import android.content.Context;

public class NetworkConfig {
    public int readTimeout;
    public int connectTimeout;

    public NetworkConfig() {
    }

    /**
     * Returns at once; setup runs on a new thread named InstabugNetInit.
     */
    public static void init(Context context, NetworkReadyCallback callback) {
        (new Thread(new NetworkInitTask(context, callback), "InstabugNetInit")).start();
    }
}
