package com.instabug.library.network.multipart;

import com.android.a.a.k;

/**
 * Receives k; QueueInitializer builds its request queue from it.
 */
public interface NetworkReadyCallback {
    void onNetworkReady(k network);
}
