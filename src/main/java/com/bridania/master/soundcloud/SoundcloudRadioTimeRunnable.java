/*
 * Sets the radio fragment's elapsed and remaining labels through formatDuration. For example,
 * start 65 and end 200 show 1:05 and 2:15. It touches views, so it runs on the main thread.
 */
package com.bridania.master.soundcloud;

class SoundcloudRadioTimeRunnable implements Runnable {
    final int start;
    final int end;
    final SoundcloudRadioFragment fragment;

    SoundcloudRadioTimeRunnable(SoundcloudRadioFragment fragment,
                                int start, int end) {
        this.fragment = fragment;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        fragment.elapsedText.setText("" + fragment.formatDuration(start));
        fragment.remainingText.setText("" + fragment.formatDuration(end - start));
    }
}
