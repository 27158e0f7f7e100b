/*
 * A WebView client for the forum screen that answers every SSL error by cancelling that load, so
 * the page with the certificate problem is not shown.
 */
package com.bridania.master.social;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ForumSslClient extends WebViewClient {
    final ForumActivity activity;

    ForumSslClient(final ForumActivity activity) {
        this.activity = activity;
    }
    
    @Override
	public void onReceivedSslError (final WebView view, final SslErrorHandler handler, final SslError error) {
        handler.cancel();
    }
}
