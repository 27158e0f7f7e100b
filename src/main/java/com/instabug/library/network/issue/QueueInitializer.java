/*
 * Runs once the network stack is ready: it builds the IssueClient's Volley request queue from the
 * given HttpStack, then submits the requests the client collected in pendingRequests while no
 * queue existed.
 */
package com.instabug.library.network.issue;

import android.content.Context;

import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.instabug.library.network.multipart.NetworkReadyCallback;

import java.util.Iterator;

final class QueueInitializer implements NetworkReadyCallback {
    private IssueClient requests;
    private Context context;

    QueueInitializer(IssueClient requests, Context context) {
        this.requests = requests;
        this.context = context;
    }

    @Override
    public final void onNetworkReady(HttpStack network) {
        // The queue must be assigned before the pending list is drained, because each pending
        // request is added to this new queue.
        requests.requestQueue = Volley.newRequestQueue(context, network);
        // Submit every request that was queued before the network was ready.
        Iterator iterator = requests.pendingRequests.iterator();

        while (iterator.hasNext()) {
            Request request = (Request) iterator.next();
            requests.requestQueue.add(request);
        }

    }
}
