package com.bridania.master.util;

/**
 * Told when a package update starts and when it has been applied.
 */
interface UpdateCallback {
    void onDownloadStarted();

    void onDownloadComplete();
}
