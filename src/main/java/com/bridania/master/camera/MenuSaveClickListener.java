/*
 * Forwards taps on the save action view to FilterFragment.onOptionsItemSelected with the stored
 * item, so the same save path runs as for a normal menu tap.
 */
package com.bridania.master.camera;

import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;

class MenuSaveClickListener implements OnClickListener {

	final FilterFragment fragment;
	final MenuItem item;

	MenuSaveClickListener(FilterFragment fragment, MenuItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		fragment.onOptionsItemSelected(item);
	}
}
