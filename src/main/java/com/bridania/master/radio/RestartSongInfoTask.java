/*
 * Starts a fresh SongInfoDownloadTask for the same player, continuing song info downloads after
 * one finishes.
 */
package com.bridania.master.radio;

import com.bridania.master.util.AppUtils;

class RestartSongInfoTask implements Runnable {
    final SongInfoDownloadTask task;

    RestartSongInfoTask(SongInfoDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AppUtils.executeTask(new SongInfoDownloadTask(task.player), new Object[0]);
    }
}
