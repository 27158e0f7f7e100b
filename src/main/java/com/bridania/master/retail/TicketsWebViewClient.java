/*
 * Makes the WebView cancel any page load that reports an SSL error instead of proceeding, so such
 * a page never displays.
 */
package com.bridania.master.retail;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TicketsWebViewClient extends WebViewClient {

    final RetailTicketsActivity activity;

    TicketsWebViewClient(RetailTicketsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

}
