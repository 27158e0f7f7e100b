/*
 * Title-less screen that shows a remote web page in a WebView, with the progress bar visible and
 * the web view hidden while it loads. The fade animations and views sit in package-visible fields,
 * where the TvPageClient given this activity can reach them.
 */
package com.bridania.master.lineup;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.bridania.master.AnalyticActivity;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;

public class TVActivity extends AnalyticActivity{

    Context context = this;

    WebSettings webSettings;
    WebView webView;
    ProgressBar progressBar;
    Animation fadeIn;
    Animation fadeOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView; Android rejects window features requested after the
        // content is set.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(Layout.bonnaroo_tv_activity);

        webView = (WebView) findViewById(ResourceIds.bonnaroo_tv_webview);
        progressBar = (ProgressBar) findViewById(ResourceIds.bonnaroo_tv_progress_loader);
        progressBar.setVisibility(View.VISIBLE);
        fadeOut = new AlphaAnimation(1, 0);
        fadeIn = new AlphaAnimation(0,1);
        fadeOut.setDuration(700);
        fadeIn.setDuration(700);
        // Both fades last 700 ms and keep their end alpha after finishing.
        fadeOut.setFillAfter(true);
        fadeIn.setFillAfter(true);
        webView.setVisibility(View.INVISIBLE);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowFileAccess(true);
        // The page is always fetched from the network, never from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setVerticalScrollbarOverlay(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.loadUrl("http://www.youtube.com/examplefestivaltv");
        webView.setWebViewClient(new TvPageClient(this));

    }
}
