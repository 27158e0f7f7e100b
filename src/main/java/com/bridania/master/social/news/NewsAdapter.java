/*
 * Binds NewsData items to rows of the news list and reuses row views through a NewsViewHolder
 * stored under a keyed view tag. Each row shows a relative post time, the title, and a one-line
 * plain-text summary of at most 200 source characters. Each row is also styled as read or unread
 * from the NEWS_PREFS preferences, using the key news_id_ followed by the item id.
 * OfficialNewsFragment writes that flag when a row is clicked, and this adapter only reads it.
 */
package com.bridania.master.social.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.model.NewsItem;
import com.bridania.master.util.TimeUtils;

import org.ocpsoft.prettytime.PrettyTime;

import java.util.Calendar;
import java.util.Date;

public class NewsAdapter extends BaseDataAdapter {

	private static final int TAG_KEY_HOLDER = ResourceIds.NEWS_HOLDER;
	/**
	 * Each row's info container and share button carry their NewsItem under this key, so code that
	 * holds one of those views can get the item back without going through the adapter.
	 */
	public static final int TAG_KEY_ITEM = ResourceIds.NEWS_ITEM;

	private LayoutInflater inflater;
	private Context context;
	private NewsData newsData;
	private PrettyTime prettyTime;
    private SharedPreferences prefs;

	public NewsAdapter(Context context, NewsData newsData) {
		this.newsData = newsData;
		this.context = context;
        prefs = this.context.getSharedPreferences("NEWS_PREFS", Context.MODE_PRIVATE);

		inflater = LayoutInflater.from(this.context);
		prettyTime = new PrettyTime();
	}

	@Override
	public int getCount() {
		return newsData.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getNewsItem(position);
	}

	public NewsItem getNewsItem(int position) {
		return newsData.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return newsData.items.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NewsViewHolder holder;
		// Only a freshly inflated row builds a holder; a recycled row reuses the one saved under
		// TAG_KEY_HOLDER.
		if (convertView == null) {
			convertView = inflater.inflate(Layout.news_item, null);
			holder = new NewsViewHolder(this, convertView);
			convertView.setTag(TAG_KEY_HOLDER, holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag(TAG_KEY_HOLDER);
		}
        
		NewsItem news = newsData.items.get(position);
        long id = news.getId();

		Calendar cal = Calendar.getInstance();
		// The created date is in seconds, so it is scaled to milliseconds before the local time
		// conversion; for example, 60 becomes 60000 ms.
		cal.setTime(new Date(TimeUtils.toLocalTime(news.getCreatedDate() * 1000L)));
		holder.timeText.setText(prettyTime.format(cal.getTime()));

		holder.titleText.setText(news.getNewsTitle());
		holder.bodyText.setText(getSummary(news, 200));

		holder.infoContainer.setTag(TAG_KEY_ITEM, news);
		holder.shareButton.setTag(TAG_KEY_ITEM, news);

        // Each bind sets both the background and the icon visibility in either branch, because a
        // recycled row may still show the read state of the item it held before.
        boolean read = prefs.getBoolean("news_id_" + id, false);
        if(read){
            convertView.setBackgroundColor(context.getResources().getColor(R.color.news_bg_s));
            holder.readIcon.setVisibility(View.VISIBLE);
        }else{
            convertView.setBackgroundResource(R.drawable.news_item_selector);
            holder.readIcon.setVisibility(View.GONE);
        }

		return convertView;
	}

	private String getSummary(NewsItem news, int maxLength) {
		String body = news.getNewsText();
		// The raw text is cut before HTML is stripped. For example, a 250-character body with
		// maxLength 200 keeps its first 197 characters plus three dots, 200 in total.
		if (body.length() > maxLength) {
			body = body.substring(0, maxLength - 3) + "...";
		}
		String bodyStripped = Html.fromHtml(body).toString();

		// Html.fromHtml can leave newlines, non-breaking spaces and object replacement characters.
		// These become plain spaces, so the summary reads as a single line.
		bodyStripped = bodyStripped.replace('\n', ' ');
		bodyStripped = bodyStripped.replace('\u00a0', ' ');
		bodyStripped = bodyStripped.replace('\ufffc', ' ');
		bodyStripped = bodyStripped.trim();

		return bodyStripped;
	}
}
