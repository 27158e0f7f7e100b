/*
 * Shows one web page in a WebView created in code, reading its URL from the webview_url argument.
 * JavaScript and built-in zoom are on, and the page starts at 80 percent scale. A
 * LoadingWebViewClient is given this fragment and so can reach loadingDialog, which is built here
 * but not shown here. onDestroy dismisses that dialog if it is still showing.
 */
package com.bridania.master.radio;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.util.BundleUtils;

public class WatchAndListenWebviewFragment extends BaseFragment {
    public static String ARG_URL = "webview_url";
    ProgressDialog loadingDialog;
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.webView = new WebView(getActivity());
        return this.webView;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        String url = BundleUtils.findValue(ARG_URL, String.class, new Bundle[]{getArguments()});
        this.loadingDialog = new ProgressDialog(getActivity());
        this.loadingDialog.setIndeterminate(true);
        this.loadingDialog.setMessage(getResources().getString(ResourceIds2.loading_web));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.setInitialScale(80);
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.setWebViewClient(new LoadingWebViewClient(this));
        this.webView.loadUrl(url);
    }

    @Override
    @TargetApi(11)
    public void onResume() {
        super.onResume();
        // WebView.onResume and onPause exist only from API 11, hence the version check in both
        // lifecycle methods.
        if (Build.VERSION.SDK_INT >= 11) {
            this.webView.onResume();
        }
    }

    @Override
    @TargetApi(11)
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= 11) {
            this.webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loading a blank page first replaces the current page before the WebView is destroyed.
        this.webView.loadUrl("about:blank");
        this.webView.destroy();
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }
}
