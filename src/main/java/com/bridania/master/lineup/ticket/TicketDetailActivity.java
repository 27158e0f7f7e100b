/*
 * Shows one ticket page in a WebView. onCreate reads the URL from the "ticketUrl" extra, sets the
 * title bar, enables JavaScript, attaches a TicketWebViewClient and loads the page, then shows an
 * indeterminate progress dialog. The client closes that dialog when the page finishes. On a load
 * error the client stores a message in errorMessage and shows it using this activity's context,
 * which is why those fields are package-private.
 */
package com.bridania.master.lineup.ticket;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridania.master.AnalyticActivity;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.ResourceIds;

public class TicketDetailActivity extends AnalyticActivity {

    ProgressDialog progressDialog;
    String errorMessage;

    Context context;

    private String title;
    private String loadingMessage;

    private Handler handler = new Handler();

    /**
     * Called when activity is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.store_activity);

        WebView webView = (WebView) findViewById(ResourceIds.store_webview);
        context = this;

        Intent i = getIntent();
        String url = i.getStringExtra("ticketUrl");

        title = getString(ResourceIds2.tickets_title);
        loadingMessage = getString(ResourceIds2.tickets_loading);

        TextView titleView = (TextView) findViewById(ResourceIds.title_bar);
        titleView.setText(title);

        // Inside a parent activity, the dialog is built on the parent rather than on this embedded
        // activity.
        if (isChild()) {
            progressDialog = new ProgressDialog(getParent());
        } else {
            progressDialog = new ProgressDialog(this);
        }

        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(loadingMessage);

        // Activate Javascript
        webView.getSettings().setJavaScriptEnabled(true);

        // Set up and turn on our WebViewClient for managing webpage
        // loading
        webView.setWebViewClient(new TicketWebViewClient(this));

        // Point our webview to the ticket URL
        webView.loadUrl(url);

        progressDialog.show();
    }
}
