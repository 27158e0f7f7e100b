package com.bridania.master.web;

/**
 * An interface for any listener interested
 * in processing the URL String of a WebView.
 * This can be used for any activity that contains
 * a WebFragment or subclass that needs to know
 * of page changes. This allows the activity to deal with the data
 * returned from the page navigation and keeps it out of
 * the WebFragment.
 */
public interface UrlResponseListener {

	/**
	 * Will be called with the response url loaded by the
	 * webview contained in the associated WebFragment.
	 * 
	 * @param url the response url
	 */
	public void onUrlResponse(String url);
	
}
