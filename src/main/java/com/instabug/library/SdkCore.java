/*
 * Holds one process-wide instance that keeps the fixed settings and, once start has run, the
 * report manager. That manager is wired to an IssueClient through a ReportSender. getReportManager
 * returns null until start is called.
 */
package com.instabug.library;

import android.content.Context;

import com.instabug.library.internal.report.ReportSender;
import com.instabug.library.network.issue.IssueClient;
import com.instabug.library.report.ReportManager;

/**
 * The library's settings and its way out for reports.
 */
public final class SdkCore {

    private static SdkCore instance;

    private final Settings settings = new Settings();
    private ReportManager reportManager;

    public static synchronized SdkCore getInstance() {
        if (instance == null) {
            instance = new SdkCore();
        }
        return instance;
    }

    /**
     * Each call builds a new client, sender and manager chain. InstabugSdk.initialize calls it
     * whenever the application context differs from the last one.
     */
    final void start(Context context, String token) {
        reportManager = new ReportManager(new ReportSender(new IssueClient(context, token)));
    }

    public final Settings getSettings() {
        return settings;
    }

    public final ReportManager getReportManager() {
        return reportManager;
    }

    public static final class Settings {

        private final String[] invocationOptionTitles = {"Report a bug", "Send feedback"};

        /**
         * The titles of the options sheet: report a bug, then send feedback.
         */
        public final String[] getInvocationOptionTitles() {
            // Returns the array itself, so a caller writing into it changes the titles for every
            // later reader.
            return invocationOptionTitles;
        }

    }

}
