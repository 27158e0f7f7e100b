package com.bridania.master.discover;

class PageAdvanceRunnable implements Runnable {
    final AutoScrollTask task;

    PageAdvanceRunnable(AutoScrollTask task) {
        this.task = task;
    }

    public void run() {
        // Wraps back to 0 once currentPage equals the adapter's getCount() value.
        if (task.currentPage == task.pager.getAdapter().getCount()) {
            task.currentPage = 0;
        }

        // Post-increment: the pager gets the current value and the next tick uses one more.
        task.pager.setCurrentItem(task.currentPage++, true);
    }
}
