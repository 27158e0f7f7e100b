/*
 * Turns a swipe-to-refresh gesture into a refresh request by calling onListViewReady with the held
 * list, refresh set to true and the fragment's current swipe layout.
 */
package com.bridania.master.social.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	
	final SocialFeedFragment fragment;
	final ListView listView;
	
	FeedRefreshListener(SocialFeedFragment fragment, ListView listView) {
		this.fragment = fragment;
		this.listView = listView;
	}
	
	@Override
	public void onRefresh() {

		fragment.onListViewReady(listView, true, fragment.swipeRefresh);
	}
}
