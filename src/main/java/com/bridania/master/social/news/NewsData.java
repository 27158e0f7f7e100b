/*
 * Holds the news items from one load as a ModelResult, which OfficialNewsFragment builds in latest
 * and hands to a new adapter in save.
 */
package com.bridania.master.social.news;

import com.bridania.master.model.NewsItem;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsData implements ModelResult {

	public final List<NewsItem> items = new ArrayList<NewsItem>();
	public final Map<Long, String> titlesById = new HashMap<Long, String>();

}
