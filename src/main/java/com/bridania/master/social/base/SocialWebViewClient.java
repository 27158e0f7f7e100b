package com.bridania.master.social.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the feed's web pages in its web view and hides the progress bar once a page is loaded.
 */
class SocialWebViewClient extends WebViewClient {

    final SocialFeedFragment fragment;

    SocialWebViewClient(SocialFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The page may finish after the fragment has left its activity.
        if (fragment.getActivity() != null) {
            fragment.setProgressVisible(false);
        }
    }
}
