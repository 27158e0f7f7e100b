/*
 * Chooses which of the detail fragment's two web views to show once both have been drawn. The
 * first drawn height of each view is stored in a fragment field that counts as unmeasured while it
 * is -1. isLoading is set once the choice is made, so the choice happens only once.
 */
package com.bridania.master.map.pro.parking.detail;

import android.view.View;

import com.bridania.master.profile.WebViewDrawListener;

class ParkingDetailLayoutListener implements WebViewDrawListener {

	final ParkingDetailFragment fragment;

	ParkingDetailLayoutListener(ParkingDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDraw(View v, int w, int h) {
		if (v == fragment.shortWebView && fragment.scrollPosition == -1) {
			fragment.scrollPosition = h;
		}

		if (v == fragment.fullWebView && fragment.scrollOffset == -1) {
			fragment.scrollOffset = h;
		}

		if (fragment.scrollPosition == -1 || fragment.scrollOffset == -1 || fragment.isLoading) {
			return;
		}

		fragment.isLoading = true;

		// Example: heights of 300 and 300 show only the short view and make the read toggle inert,
		// while heights of 300 and 800 fall to the branch below.
		if (fragment.scrollPosition <= fragment.scrollOffset) {
			fragment.shortWebView.setVisibility(View.VISIBLE);
			fragment.fullWebView.setVisibility(View.GONE);
			fragment.readToggleView.setVisibility(View.GONE);
			fragment.readContainer.setClickable(false);
		} else {
			// When the full text is taller, an expandable layout starts collapsed on the short
			// view; otherwise the full view is shown directly and marked expanded.
			if (fragment.useExpandableAbout) {
				fragment.isExpanded = false;
				fragment.shortWebView.setVisibility(View.VISIBLE);
				fragment.fullWebView.setVisibility(View.GONE);
			} else {
				fragment.shortWebView.setVisibility(View.GONE);
				fragment.fullWebView.setVisibility(View.VISIBLE);
				fragment.isExpanded = true;
			}		
		}
	}
}
