package com.instabug.library.network.issue;

import android.content.Context;

import com.android.a.a.k;
import com.android.a.a.r;
import com.android.a.q;
import com.instabug.library.network.multipart.NetworkReadyCallback;

import java.util.Iterator;

/**
 * Swaps in a queue built from the ready network, then submits everything already held in
 * pendingRequests.
 */
final class QueueInitializer implements NetworkReadyCallback {
    private ArtistCreator requests;
    private Context context;

    QueueInitializer(ArtistCreator requests, Context context) {
        this.requests = requests;
        this.context = context;
    }

    @Override
    public final void onNetworkReady(k network) {
        // The queue is assigned before the loop so every pending request goes to this new queue.
        requests.requestQueue = r.a(context, network);
        // Submit every request that was queued before the network was ready.
        Iterator iterator = requests.pendingRequests.iterator();

        while (iterator.hasNext()) {
            q request = (q) iterator.next();
            requests.requestQueue.a(request);
        }

    }
}
