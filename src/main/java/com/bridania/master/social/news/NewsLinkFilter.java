package com.bridania.master.social.news;

import android.text.util.Linkify;

//build a custom filter to avoid returning news item links
class NewsLinkFilter implements Linkify.MatchFilter {
	
	final NewsDetailActivity activity;
	
	NewsLinkFilter(NewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean acceptMatch(CharSequence s, int start, int end) {
		//look back to see if the 8 characters before the opening quote of this link are "<a href="
		if(start >= 9) {
			// Takes the 8 chars ending two before start, skipping the quote at start-1. For "<a
			// href=\"http..." with start 9, that is chars 0 to 7, "<a href=".
			String subsequence = s.subSequence(start-9, start-1).toString();
			if(subsequence.equalsIgnoreCase("<a href=")) {
				return false;
			}
		}
		
		return true;
	}
}
