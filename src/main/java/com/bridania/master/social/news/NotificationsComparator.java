/*
 * Orders news items newest first by created date. For an item a at 100 and an item b at 250,
 * compare(a, b) returns 250 - 100 = 150, so a sorts after b.
 */
package com.bridania.master.social.news;

import com.bridania.master.model.NewsItem;

import java.util.Comparator;

class NotificationsComparator implements Comparator<NewsItem> {

    final NotificationsFragment fragment;

    NotificationsComparator(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(NewsItem item1, NewsItem item2) {
        return compareByTimeDesc(item1, item2);
    }

    public int compareByTimeDesc(NewsItem item1, NewsItem item2) {
        return (int)(item2.getCreatedDate() - item1.getCreatedDate());
    }
}
