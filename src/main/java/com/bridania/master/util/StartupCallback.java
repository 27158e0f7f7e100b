/*
 * Finishes the update-launch path: when the package download completes, it starts the user data
 * upload and signals that startup is complete.
 */
package com.bridania.master.util;

class StartupCallback implements UpdateCallback {
    final DataUpdateTask task;

    StartupCallback(DataUpdateTask task) {
        this.task = task;
    }

    @Override
    public void onDownloadComplete() {
        AppUtils.executeTask(new UserDataUploadTask(), new Object[0]);
        StartupTasks.callback.onStartupComplete();
    }

    @Override
    public void onDownloadStarted() {
    }
}
