package com.instabug.library.network.issue;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.instabug.library.model.Report;
import com.instabug.library.network.multipart.MultipartRequest;
import com.instabug.library.network.multipart.NetworkConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The report endpoint's client. It holds the Volley request queue; requests made before the
 * queue is ready wait in pendingRequests.
 */
public final class IssueClient {

    private static final String BASE_URL = "http://api.instabug.example/api/sdk/v1/";

    RequestQueue requestQueue;
    final List<Request> pendingRequests = new ArrayList<Request>();
    private final String token;

    public IssueClient(Context context, String token) {
        this.token = token;
        NetworkConfig.init(context, new QueueInitializer(this, context));
    }

    /**
     * Posts the report as a new issue; the listener gets the issue id the server answers.
     */
    public final void saveIssue(Report report, SaveIssueCallback listener) {
        ErrorFormatter errorFormatter = new ErrorFormatter();
        MultipartRequest request = new MultipartRequest(1, BASE_URL + "issues", new SaveIssueListener(errorFormatter, listener), new SaveIssueErrorListener(errorFormatter, listener));
        request.addParam("token", token);
        request.addParam("type", report.getType());
        request.addParam("comment", report.getComment());
        request.addParam("email", report.getEmail());
        request.addParam("activity", report.getActivity());
        request.buildRequestBody();
        // Runs on the main thread, like QueueInitializer, so no request slips between the two.
        if (requestQueue == null) {
            pendingRequests.add(request);
        } else {
            requestQueue.add(request);
        }
    }

}
