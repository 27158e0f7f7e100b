/*
 * Switches a WebFragment between its WebView and a full-size custom view, such as a page's
 * fullscreen video, and passes page load progress to the activity. It reads and writes the
 * fragment's customView, customViewContainer and webView fields directly, so the fragment must
 * have created its views first.
 */
package com.bridania.master.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FragmentChromeClient extends WebChromeClient {

	WebFragment fragment;
	
	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// if a view already exists then immediately terminate the new one
		if (fragment.customView != null) {
			callback.onCustomViewHidden();
			return;
		}

		fragment.customView = view;
		fragment.customViewContainer.addView(fragment.customView);
		fragment.customViewContainer.setVisibility(View.VISIBLE);
		fragment.webView.setVisibility(View.GONE);	
	}


	@Override
	public void onHideCustomView() {
		if (fragment.customView == null) {
			return;
		}

		fragment.customViewContainer.removeAllViews();
		fragment.customViewContainer.setVisibility(View.GONE);
		fragment.webView.setVisibility(View.VISIBLE);
		fragment.customView = null;	
	}
	
	@Override
	public void onProgressChanged(WebView view, int progress) {
		if(fragment.getActivity() != null) {
			// Page progress runs 0 to 100 and the activity's scale 0 to 10000, so 42 becomes 4200.
			fragment.getActivity().setProgress(progress * 100);
		}
	}
}
