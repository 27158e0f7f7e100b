/*
 * Forwards a tap on the landing page's skip link to the fragment's onSkip method.
 */
package com.bridania.master.social.base;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
	
	final SocialFeedFragment fragment;
	
	SkipClickListener(SocialFeedFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		
		fragment.onSkip();
	}
}
