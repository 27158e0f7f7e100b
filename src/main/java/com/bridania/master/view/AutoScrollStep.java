/*
 * Moves the shared AutoScrollTask's pager forward one page with a smooth scroll, and wraps back to
 * the first page after the last.
 */
package com.bridania.master.view;

class AutoScrollStep implements Runnable {
	
	final AutoScrollTask task;
	
	AutoScrollStep(AutoScrollTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		if(task.viewPager.getAdapter() != null) {                    
            // With 3 pages, currentPage 3 resets to 0; the post-increment shows page 0 and leaves
            // currentPage at 1.
            if (task.currentPage == task.viewPager.getAdapter().getCount()) {
                task.currentPage = 0;
            }
            task.viewPager.setCurrentItem(task.currentPage++, true);
		}
	}
}
