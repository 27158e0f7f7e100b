/*
 * Runnable that asks the fragment's host activity to rebuild its options menu, and does nothing
 * while the fragment is detached.
 */
package com.bridania.master.lineup.schedule.v2;

class ActivityRefreshRunnable implements Runnable {
	final MyScheduleSharingFragment fragment;

	ActivityRefreshRunnable(MyScheduleSharingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if(fragment.getActivity() != null) {
			fragment.getActivity().supportInvalidateOptionsMenu();
		}			
	}
}
