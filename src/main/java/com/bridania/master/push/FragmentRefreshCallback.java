/*
 * Forwards refresh notifications from the tag adapter to the fragment, which recomputes its
 * select-all toggle.
 */
package com.bridania.master.push;

class FragmentRefreshCallback implements RefreshListener {
	final PushTagSelectionFragment fragment;
	
	FragmentRefreshCallback(PushTagSelectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.updateSelectAllButton();
	}
}
