/*
 * Posted with a percentage, this sets the fragment's progress bar to a 0 to 100 scale, shows the
 * value, and labels the panel with the map-updating text.
 */
package com.bridania.master.map.pro;

import com.bridania.master.ResourceIds2;

class ProgressUpdateRunnable implements Runnable {
    final int progress;
    final DownloadProgressListener listener;

    ProgressUpdateRunnable(DownloadProgressListener listener, int progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        // With the max fixed at 100, a progress of 45 fills 45 percent of the bar.
        listener.parent.owner.fragment.progressBar.setMax(100);
        listener.parent.owner.fragment.progressBar.setProgress(progress);
        listener.parent.owner.fragment.progressText.setText(listener.parent.owner.fragment.getString(ResourceIds2.map_updating_map));
    }
}
