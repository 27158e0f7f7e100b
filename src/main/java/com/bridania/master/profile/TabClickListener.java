/*
 * Selects a profile tab when clicked, using the tag of the view given at construction rather than
 * the tag of the clicked view.
 */
package com.bridania.master.profile;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final ProfileFragment fragment;
	final View view;

	TabClickListener(ProfileFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// The tag must be a String or the cast throws. It is stored as the fragment's headerTag
		// before selectTab runs.
		fragment.headerTag = (String) view.getTag();
		fragment.selectTab(fragment.headerTag);
	}
}
