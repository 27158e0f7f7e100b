/*
 * A Runnable that creates a HurlStack on whatever thread runs it. It then posts onNetworkReady
 * with that stack to the context's main looper, so the callback runs on the main thread.
 */
package com.instabug.library.network.multipart;

import android.content.Context;
import android.os.Handler;

import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

/**
 * Makes the HTTP stack and hands it to the callback on the main thread.
 */
final class NetworkInitTask implements Runnable {

    private final Context context;
    private final NetworkReadyCallback callback;

    NetworkInitTask(Context context, NetworkReadyCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final HttpStack network = new HurlStack();
        // The hop to the main thread keeps queue setup on the same thread as
        // IssueClient.saveIssue's queue check.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onNetworkReady(network);
            }
        });
    }

}
