package com.bridania.master.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bridania.master.base.BaseFragment;

/**
 * Full-screen fragment that shows the forum page in a web view.
 */
public class ForumActivity extends BaseFragment {

    private WebView forumWebView;

    /**
     * Client set on the web view so pages load inside it.
     */
    final ForumSslClient webViewClient = new ForumSslClient(this);

    /**
     * Builds the web view in code instead of inflating a layout, sized to fill its container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.forumWebView = new WebView(this.getActivity());
        this.forumWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.forumWebView.setWebViewClient(webViewClient);
        return this.forumWebView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loads here rather than in onCreateView. onCreateView has already run, so forumWebView is
        // set.
        this.forumWebView.loadUrl("http://forum.example/forum");
    }

}
