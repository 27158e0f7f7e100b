/*
 * Caches the child views of one news row, so NewsAdapter looks each one up once per inflated row
 * rather than on every bind.
 */
package com.bridania.master.social.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;

class NewsViewHolder {

	final NewsAdapter adapter;

	public final TextView titleText;
	public final TextView timeText;
	public final TextView bodyText;
	public final ViewGroup infoContainer;
	public final ImageView shareButton;
    public final ImageView readIcon;

	public NewsViewHolder(NewsAdapter adapter, View view) {
		this.adapter = adapter;

		// Every id must exist in the news_item layout, because the adapter uses each field without
		// a null check.
		infoContainer = (ViewGroup) view.findViewById(ResourceIds.news_info_container);
		shareButton = (ImageView) view.findViewById(ResourceIds.news_share);
		titleText = (TextView) view.findViewById(ResourceIds.news_item_title);
		timeText = (TextView) view.findViewById(ResourceIds.news_time_text);
		bodyText = (TextView) view.findViewById(ResourceIds.news_text);
        readIcon = (ImageView) view.findViewById(ResourceIds.news_read);
	}
}
