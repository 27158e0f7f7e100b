package com.bridania.master.web;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

class FragmentWebViewClient extends CustomWebViewClient {

	final WebFragment fragment;
	
	FragmentWebViewClient(WebFragment fragment, Context context, ProgressDialog progressDialog) {
		super(context, progressDialog);
		this.fragment = fragment;
	}

	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    //Launch market:// links as intents, overriding default
        if (url != null && url.startsWith("market://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            fragment.startActivity(intent);
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Runs after every page finish, so the bar stays hidden for later loads in the same view.
		fragment.progressBar.setVisibility(View.GONE);
	}


}
