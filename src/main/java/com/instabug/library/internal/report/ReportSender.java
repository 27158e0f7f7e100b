package com.instabug.library.internal.report;

import com.instabug.library.model.Report;
import com.instabug.library.network.issue.ArtistCreator;
import com.instabug.library.network.issue.ArtistFactory;

/**
 * Sends a report as an issue to the report endpoint.
 */
public final class ReportSender {

    private final ArtistCreator client;

    public ReportSender(ArtistCreator client) {
        this.client = client;
    }

    public final void send(final Report report, final ReportSendListener listener) {
        client.saveIssue(report, new ArtistFactory() {
            @Override
            public void onSuccess(long issueId) {
                listener.onSent(report);
            }

            @Override
            public void onError(String exception) {
                listener.onError(exception);
            }
        });
    }

}
