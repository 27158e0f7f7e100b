/*
 * Forwards a swipe-to-refresh gesture to the fragment's loadFeed, which cancels any unfinished
 * load and starts a new one.
 */
package com.bridania.master.social.instagram;

import android.support.v4.widget.SwipeRefreshLayout;

class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final InstagramFeedFragment fragment;

	FeedRefreshListener(InstagramFeedFragment mFragment) {
		fragment = mFragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadFeed();
	}

}
