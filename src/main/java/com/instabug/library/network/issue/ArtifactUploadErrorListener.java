/*
 * Volley error listener for an artifact upload: it turns the VolleyError into one text message and
 * passes it to the ReportCallback's onError, using the HTTP status and response body when a body
 * came back, or the error's own string otherwise.
 */
package com.instabug.library.network.issue;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.instabug.library.report.ReportCallback;

final class ArtifactUploadErrorListener implements ErrorListener {
    private ErrorFormatter errorFormatter;
    private ReportCallback callback;

    ArtifactUploadErrorListener(ErrorFormatter errorFormatter, ReportCallback callback) {
        this.errorFormatter = errorFormatter;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        String errorDetails;
        // Both error.networkResponse and error.networkResponse.data must be non-null for the status-code form.
        if (error.networkResponse != null && error.networkResponse.data != null) {
            // Example: status 413 with body bytes "too large" gives "Status code: 413 too large";
            // the bytes are decoded with the platform default charset.
            errorDetails = "Status code: " + error.networkResponse.statusCode + " " + new String(error.networkResponse.data);
        } else {
            errorDetails = error.toString();
        }

        this.callback.onError(errorDetails);
    }
}
