/*
 * Runs on the UI thread for BasicMapFragment.loadUrl: it hides the empty placeholder, shows the
 * WebView container and loads the URL into the fragment's WebView, so the fragment's view must
 * exist.
 */
package com.bridania.master.map.basic;

import android.view.View;

import com.bridania.master.ResourceIds;

class LoadUrlRunnable implements Runnable {
    final BasicMapFragment fragment;
    final String url;

    LoadUrlRunnable(BasicMapFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void run() {
        this.fragment.getView().findViewById(ResourceIds.map_basic_empty).setVisibility(View.GONE);
        this.fragment.getView().findViewById(ResourceIds.map_basic_webview).setVisibility(View.VISIBLE);
        this.fragment.webView.loadUrl(this.url);
    }
}
