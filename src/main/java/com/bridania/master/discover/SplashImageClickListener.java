/*
 * Handles clicks on the discover splash image by opening the in-app web activity, passing a fixed
 * web address under the "webview_url" extra.
 */
package com.bridania.master.discover;

import android.content.Intent;
import android.view.View;

import com.bridania.master.web.WebActivity;

class SplashImageClickListener implements View.OnClickListener {
    final DiscoverMultiFragment fragment;

    SplashImageClickListener(DiscoverMultiFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        Intent webIntent = new Intent(fragment.getActivity(), WebActivity.class);
        webIntent.putExtra("webview_url", "http://shortlink.example/splashimageview");
        fragment.startActivity(webIntent);
    }
}
