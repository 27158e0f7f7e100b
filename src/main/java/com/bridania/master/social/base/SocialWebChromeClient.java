/*
 * A WebChromeClient that keeps its fragment but overrides nothing, so the default behaviour
 * applies.
 */
package com.bridania.master.social.base;

import android.webkit.WebChromeClient;

class SocialWebChromeClient extends WebChromeClient {
	
	final SocialFeedFragment fragment;
	
	SocialWebChromeClient(SocialFeedFragment fragment) {
		this.fragment = fragment;
	}
}
