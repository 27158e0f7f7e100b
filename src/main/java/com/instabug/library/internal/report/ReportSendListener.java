package com.instabug.library.internal.report;

import com.instabug.library.model.Report;

/**
 * The outcome of sending one report.
 */
public interface ReportSendListener {

    void onSent(Report report);

    void onError(String exception);

}
