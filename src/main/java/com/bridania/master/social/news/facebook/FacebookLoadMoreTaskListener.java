/*
 * Click handler that asks the owning fragment to load the next Facebook feed page, using the URL
 * held by a finished page-load task.
 */
package com.bridania.master.social.news.facebook;

import android.view.View;

class FacebookLoadMoreTaskListener implements View.OnClickListener {
    final FeedLoadTask task;
    FacebookLoadMoreTaskListener(FeedLoadTask task) {
        this.task = task;

    }

    @Override
    public void onClick(View view) {
        task.fragment.loadPage(task.nextPageUrl);
    }
}
