/*
 * Volley error listener for saving an issue: it formats the VolleyError into one message and
 * passes it to the SaveIssueCallback's onError, which never gets a numeric id on this path.
 */
package com.instabug.library.network.issue;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

final class SaveIssueErrorListener implements ErrorListener {
    private ErrorFormatter errorFormatter;
    private SaveIssueCallback listener;

    SaveIssueErrorListener(ErrorFormatter errorFormatter, SaveIssueCallback listener) {
        this.errorFormatter = errorFormatter;
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        String errorDetails;
        // Status-code text needs both error.networkResponse and error.networkResponse.data non-null; otherwise error.toString()
        // is reported.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            // Example: status 500 with body bytes "oops" reports "Status code: 500 oops"; the body
            // is decoded with the platform default charset.
            errorDetails = "Status code: " + error.networkResponse.statusCode + " " + new String(error.networkResponse.data);
        } else {
            errorDetails = error.toString();
        }

        this.listener.onError(errorDetails);
    }
}
