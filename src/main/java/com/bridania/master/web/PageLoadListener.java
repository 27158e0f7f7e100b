/*
 * Callback told the URL of each page the web view finishes loading.
 */
package com.bridania.master.web;

public interface PageLoadListener {

	public void onPageLoaded(String url);
	
}
