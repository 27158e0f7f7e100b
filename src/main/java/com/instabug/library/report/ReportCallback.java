package com.instabug.library.report;

/**
 * Callback for a report submission with completion and error
 */
public interface ReportCallback {

    /**
     * Counterpart to onError for a finished submission.
     */
    void onComplete();

    /**
     * @param exception the error message
     */
    void onError(String exception);

}
