/*
 * When a notification row or any of its child views is clicked, this opens NewsDetailActivity for
 * one news id. It passes the id under OpenNewsItemById and sets showTitle to false.
 */
package com.bridania.master.social.news;

import android.content.Intent;
import android.view.View;

class NotificationClickListener implements View.OnClickListener {

    final NotificationsAdapter adapter;
    final long newsId;

    NotificationClickListener(NotificationsAdapter adapter, long newsId) {
        this.adapter = adapter;
        this.newsId = newsId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), NewsDetailActivity.class);
        intent.putExtra("OpenNewsItemById", newsId);
        intent.putExtra("showTitle", false);
        v.getContext().startActivity(intent);
    }
}
