/*
 * Keeps navigation inside the fragment's WebView, shows a long toast when a page fails to load,
 * dismisses the fragment's loading dialog when a page finishes, and cancels loads with certificate
 * errors.
 */
package com.bridania.master.radio;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.bridania.master.ResourceIds2;

class LoadingWebViewClient extends WebViewClient {

    final WatchAndListenWebviewFragment fragment;

    LoadingWebViewClient(WatchAndListenWebviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps links in this WebView instead of handing
        // them to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        Toast.makeText(
                fragment.getActivity(),
                ResourceIds2.toast_loading_error,
                Toast.LENGTH_LONG
        ).show();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The isShowing check skips the dismiss when the dialog is already closed, for example
        // when a second page finishes.
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // do not load pages with invalid certificates
        handler.cancel();
    }
}
