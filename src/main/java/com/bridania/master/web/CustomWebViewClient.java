/*
 * Drives navigation for a WebView: every link loads in the same view, YouTube watch pages seen as
 * loaded resources on KitKat and later are handed to another activity, load errors raise a toast,
 * and SSL errors cancel the load. When a page finishes, the optional progress dialog is dismissed
 * and the optional PageLoadListener is told the URL; subclasses build on these hooks by calling
 * super.
 */
package com.bridania.master.web;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.bridania.master.ResourceIds2;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class CustomWebViewClient extends WebViewClient {

	private Context context;
	/**
	 * Both may be null; onPageFinished checks each before use.
	 */
	private ProgressDialog progressDialog;
	private PageLoadListener pageListener;
	
	public CustomWebViewClient(Context context, ProgressDialog progressDialog) {
		this(context, progressDialog, null);
	}

	public CustomWebViewClient(Context context, ProgressDialog progressDialog, PageLoadListener pageListener) {
		this.context = context;
		this.progressDialog = progressDialog;
		this.pageListener = pageListener;
	}
	
	/**
	 * On KitKat and above, opens YouTube watch pages in the YouTube app and steps the web view back
	 */
	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				URL uri = new URL(url);
				String domain = uri.getHost();
				
				if("m.youtube.com".equals(domain) || "youtube.com".equals(domain)) {
					if(uri.getPath().equals("/watch")) {
						try {
							List<NameValuePair> paramList = URLEncodedUtils.parse(new URI(url), "UTF-8");
							
							for(NameValuePair param : paramList) {
								if("v".equals(param.getName())) {
									String videoId = param.getValue();
									Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
									launchIntent.putExtra("VIDEO_ID", videoId);
									context.startActivity(launchIntent);
									
									// Steps back so the view is not left on the watch page once
									// the video is handed off; the return stops at the first v
									// parameter.
									if(view.canGoBack())
										view.goBack();
									
									return;
								}
							}
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loads every link in this same view and returns true so the system does not open it
		// elsewhere.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Toast.makeText(context, context.getString(ResourceIds2.toast_loading_error), Toast.LENGTH_LONG).show();
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		
		if(pageListener != null) {
			pageListener.onPageLoaded(url);
		}
		
		super.onPageFinished(view, url);
	}
	
	@Override
	public void onReceivedSslError (WebView view, SslErrorHandler handler, SslError sslError) {
		// Cancelling stops the load with no prompt, so pages with certificate errors are not
		// displayed.
		handler.cancel();
	}

}
