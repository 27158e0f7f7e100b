/*
 * Turns a WebFragment into one that reports its pages: after each page finishes, the URL goes
 * through the subclass's toResponseUrl and on to the UrlResponseListener looked up when attached.
 * Stored cookies are cleared before the view is set up.
 */
package com.bridania.master.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * A WebFragment that listens for page load events and will
 * forward the associated URL to the associated UrlResponseListener
 */
public abstract class UrlResponseWebFragment extends WebFragment {

	UrlResponseListener responseListener;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		responseListener = getComponent(UrlResponseListener.class);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		CookieSyncManager.createInstance(getActivity());
		CookieManager manager = CookieManager.getInstance();
		// Runs before super.onViewCreated, which loads the first URL, so that load starts with no
		// stored cookies.
		manager.removeAllCookie();
		
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public CustomWebViewClient createWebViewClient(Context context, ProgressDialog progressDialog) {
		return new CustomWebViewClient(context, progressDialog, new ResponseForwardingListener(this));
	}
	
	protected abstract String toResponseUrl(String url);
}
