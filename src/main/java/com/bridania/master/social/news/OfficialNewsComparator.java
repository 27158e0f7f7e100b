/*
 * Sorts news items by created date with the latest first. compare(x, y) returns y's date minus
 * x's, so x at 300 and y at 200 give -100 and x comes first.
 */
package com.bridania.master.social.news;

import com.bridania.master.model.NewsItem;

import java.util.Comparator;

class OfficialNewsComparator implements Comparator<NewsItem> {

	final OfficialNewsFragment fragment;
	
	OfficialNewsComparator(OfficialNewsFragment fragment) {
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
