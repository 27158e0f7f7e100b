package com.bridania.master.profile;

/**
 * Result of UrlShortenTask, on the main thread.
 */
interface UrlCallback {
	void onUrlReady(String url);

	void onUrlError();
}
