package com.bridania.master.lineup.ticket;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.bridania.master.ResourceIds2;

/**
 * Class used to handle the loading of a URL for display in a WebView.
 */
class TicketWebViewClient extends WebViewClient {

    final TicketDetailActivity activity;

    TicketWebViewClient(TicketDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Load URLs as if they would be opened in the WebView.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    /**
     * If an error occurs during the load, display a toast to that effect.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The message is stored on the activity as well as shown. The WebView's own description is
        // not displayed.
        activity.errorMessage = activity.context.getString(ResourceIds2.tickets_error);
        Toast.makeText(activity.context, activity.errorMessage, Toast.LENGTH_LONG).show();
        super.onReceivedError(view, errorCode, description, failingUrl);

    }

    /**
     * Dismiss the ProgressDialog once the page has finished loading.
     */
    @Override
    public void onPageFinished(WebView view, String url) {

        // onPageFinished fires for every page, including followed links, so the dialog may already
        // be dismissed.
        if (activity.progressDialog.isShowing()) {

            activity.progressDialog.dismiss();

        }

        super.onPageFinished(view, url);
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Do not load pages with invalid certificates
        handler.cancel();
    }
}
