package com.instabug.library.network.issue;

import com.android.a.ac;
import com.android.a.w;

final class SaveIssueErrorListener implements w {
    private ErrorFormatter errorFormatter;
    private ArtistFactory listener;

    SaveIssueErrorListener(ErrorFormatter errorFormatter, ArtistFactory listener) {
        this.errorFormatter = errorFormatter;
        this.listener = listener;
    }

    @Override
    public final void a(ac error) {
        String errorDetails;
        // Status-code text needs both error.a and error.a.b non-null; otherwise error.toString()
        // is reported.
        if (error.a != null && error.a.b != null) {
            errorDetails = "Status code: " + error.a.a + " " + new String(error.a.b);
        } else {
            errorDetails = error.toString();
        }

        this.listener.onError(errorDetails);
    }
}
