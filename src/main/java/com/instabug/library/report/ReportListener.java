package com.instabug.library.report;

import com.instabug.library.model.Report;
import com.instabug.library.internal.report.ReportSendListener;

/**
 * Receives the result of a report submission and ignores it
 */
final class ReportListener implements ReportSendListener {

    /**
     * The manager argument is not kept.
     */
    ReportListener(ReportManager manager) {
    }

    /**
     * Send results end here and are passed on to no one.
     */
    @Override
    public final void onSent(Report report) {
    }

    @Override
    public final void onError(String exception) {
    }

}
