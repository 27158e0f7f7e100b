/*
 * Adapts IssueClient's SaveIssueCallback to a ReportSendListener. On success, callers get back the
 * report they sent.
 */
package com.instabug.library.internal.report;

import com.instabug.library.model.Report;
import com.instabug.library.network.issue.IssueClient;
import com.instabug.library.network.issue.SaveIssueCallback;

/**
 * Sends a report as an issue to the report endpoint.
 */
public final class ReportSender {

    private final IssueClient client;

    public ReportSender(IssueClient client) {
        this.client = client;
    }

    public final void send(final Report report, final ReportSendListener listener) {
        client.saveIssue(report, new SaveIssueCallback() {
            @Override
            public void onSuccess(long issueId) {
                // The server's issue id is dropped; the listener receives the report that was
                // sent.
                listener.onSent(report);
            }

            @Override
            public void onError(String exception) {
                listener.onError(exception);
            }
        });
    }

}
