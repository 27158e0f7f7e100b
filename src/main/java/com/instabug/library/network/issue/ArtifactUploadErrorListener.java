package com.instabug.library.network.issue;

import com.android.a.ac;
import com.android.a.w;
import com.instabug.library.report.ReportCallback;

/**
 * Builds the same error text as SaveIssueErrorListener but reports it to a ReportCallback.
 */
final class ArtifactUploadErrorListener implements w {
    private ErrorFormatter errorFormatter;
    private ReportCallback callback;

    ArtifactUploadErrorListener(ErrorFormatter errorFormatter, ReportCallback callback) {
        this.errorFormatter = errorFormatter;
        this.callback = callback;
    }

    @Override
    public final void a(ac error) {
        String errorDetails;
        // Both error.a and error.a.b must be non-null for the status-code form.
        if (error.a != null && error.a.b != null) {
            errorDetails = "Status code: " + error.a.a + " " + new String(error.a.b);
        } else {
            errorDetails = error.toString();
        }

        this.callback.onError(errorDetails);
    }
}
