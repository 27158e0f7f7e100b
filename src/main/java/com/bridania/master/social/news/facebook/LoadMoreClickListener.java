/*
 * Footer click handler that loads the next Facebook page from the URL captured when a Graph
 * response arrived.
 */
package com.bridania.master.social.news.facebook;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final FeedResponseCallback callback;
    final String url;

    LoadMoreClickListener(FeedResponseCallback callback, String nextUrl) {
        this.callback = callback;
        this.url = nextUrl;
    }

    @Override
    public void onClick(View view) {
        callback.fragment.loadPage(url);
    }
}
