/*
 * Hands a report to the ReportSender together with a ReportListener. The callback's onDone runs
 * before send is called, so it does not depend on the result of sending.
 */
package com.instabug.library.report;

import com.instabug.library.model.Report;
import com.instabug.library.internal.report.ReportSender;

/**
 * Submits reports through the given sender
 */
public final class ReportManager {

    private ReportSender service;

    public ReportManager(ReportSender service) {
        this.service = service;
    }

    public final void submit(Report report, Callback callback) {
        callback.onDone();
        service.send(report, new ReportListener(this));
    }

}
