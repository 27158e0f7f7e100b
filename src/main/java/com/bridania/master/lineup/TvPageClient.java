/*
 * Keeps all navigation inside the activity's WebView and drives loading feedback from TVActivity's
 * fields: a page start shows the progress bar and the web view and plays fadeOut, and a finish
 * hides the bar and plays fadeIn.
 */
package com.bridania.master.lineup;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TvPageClient extends WebViewClient
{
    final TVActivity activity;

    TvPageClient(TVActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url){
        // Always open in WebView
        view.loadUrl(url);
        // True marks the URL as handled, because loadUrl above has already loaded it in this view.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.webView.setVisibility(View.VISIBLE);
        activity.webView.startAnimation(activity.fadeOut);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.webView.startAnimation(activity.fadeIn);
    }
}
