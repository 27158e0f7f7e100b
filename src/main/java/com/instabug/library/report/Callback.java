package com.instabug.library.report;

/**
 * ReportManager.submit calls this before sending, never after.
 */
public interface Callback {
    /**
     * Called just before the report is handed over for sending
     */
    void onDone();
}
