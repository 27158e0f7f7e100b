/*
 * Bridges page loads to a UrlResponseWebFragment's response listener, passing each finished URL
 * through the fragment's toResponseUrl first.
 */
package com.bridania.master.web;

class ResponseForwardingListener implements PageLoadListener {
	
	final UrlResponseWebFragment fragment;
	
	ResponseForwardingListener(UrlResponseWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageLoaded(String url) {
		fragment.responseListener.onUrlResponse(fragment.toResponseUrl(url));
	}
}
