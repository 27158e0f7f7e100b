/*
 * Volley success listener for an artifact upload: it logs every response as a success and calls
 * the ReportCallback's onComplete, without reading the response content.
 */
package com.instabug.library.network.issue;

import com.android.volley.Response.Listener;
import com.instabug.library.log.InstabugLogger;
import com.instabug.library.report.ReportCallback;

final class ArtifactUploadListener implements Listener {
    private ReportCallback callback;

    ArtifactUploadListener(ErrorFormatter errorFormatter, ReportCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        InstabugLogger.info("API: saveIssueArtifact - Artifact uploaded successfully");
        this.callback.onComplete();
    }
}
