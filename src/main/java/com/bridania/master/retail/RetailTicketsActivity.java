/*
 * Shows the session's retail store URL in a full-screen WebView with JavaScript and built-in zoom
 * enabled, and passes page handling to a TicketsWebViewClient bound to this activity.
 */
package com.bridania.master.retail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bridania.master.AnalyticActivity;
import com.bridania.master.device.PreferenceProvider;

public class RetailTicketsActivity extends AnalyticActivity {

    private WebView webView;
    final TicketsWebViewClient helper = new TicketsWebViewClient(this);

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String ticketUrl = PreferenceProvider.getSessionPrefs().getRetailStoreUrl();

        webView = new WebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setInitialScale(30);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webView.setWebViewClient(helper);
        setContentView(webView);
        // The URL is loaded after the client is set, so even the first load goes through it.
        webView.loadUrl(ticketUrl);
    }
}
