/*
 * Receives a view together with its width and height after each ProfileWebView draw.
 */
package com.bridania.master.profile;

import android.view.View;

public interface WebViewDrawListener {
	void onDraw(View v, int width, int height);
}
