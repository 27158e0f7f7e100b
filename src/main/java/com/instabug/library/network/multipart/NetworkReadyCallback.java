package com.instabug.library.network.multipart;

import com.android.volley.toolbox.HttpStack;

/**
 * Receives HttpStack; QueueInitializer builds its request queue from it.
 */
public interface NetworkReadyCallback {
    void onNetworkReady(HttpStack network);
}
