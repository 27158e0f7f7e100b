/*
 * A WebView that reports each of its draws, with its current width and height, to one optional
 * WebViewDrawListener.
 */
package com.bridania.master.profile;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ProfileWebView extends WebView {

	private WebViewDrawListener callback;

	public ProfileWebView(Context context) {
		super(context);
	}

	public ProfileWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The listener runs after the page has drawn, so it receives the size used for that frame.
		super.onDraw(canvas);

		if (callback != null) {
			callback.onDraw(this, getWidth(), getHeight());
		}
	}

	/**
	 * Replaces any earlier listener. Passing null stops the reports.
	 */
	public void setCallback(WebViewDrawListener callback) {
		this.callback = callback;
	}
}
