/*
 * Shows one news item as styled HTML in a web view. It first looks the item up by the id passed in
 * the intent. If that lookup or its rendering throws, it falls back to the date and message
 * carried by a push intent from createIntent, and closes itself when those are missing.
 * loadNewsHtml builds a style block, a date and time line, an optional title and the body, turns
 * plain URLs into links for push content, and runs the page through Linkify before loading it.
 * Back starts the app's launch intent when the push extra marks the app as not launched.
 */
package com.bridania.master.social.news;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.Log;
import android.util.Patterns;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.SplashAppActivity;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.NewsItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.util.AppUtils;

public class NewsDetailActivity extends BaseActivity {
	public static final String TAG = NewsDetailActivity.class.getSimpleName();
	private WebView webView;
	private LinearLayout parentLayout;
	int parentWidth;
	private long newsId;
	private NewsItem news;
	/**
	 * Set only on the push path, and used to dismiss the notification once its content is shown.
	 */
	private int notificationId;
	private boolean showTitle = true;
	/**
	 * Defaults to true, so items opened by id keep normal back behaviour. Only the push path reads
	 * the extra, and it defaults to false there.
	 */
	private boolean launchedApp = true;

	public static Intent createIntent(Context context, int notificationId, long pushDate, String message, boolean launchedApp) {
		Intent intent = new Intent(context, NewsDetailActivity.class);
		intent.putExtra("push_notification_id", notificationId);
		intent.putExtra("push_date", pushDate);
		intent.putExtra("push_message", message);
		intent.putExtra("push_launched_app", launchedApp);
		// Push screens hide the title, because the fallback path passes the fixed title "Push".
		intent.putExtra("showTitle", false);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layout.news_detail_activity);
		setDrawersEnabled(false);

		webView = (WebView) findViewById(ResourceIds.news_detail_webview);

		parentLayout = (LinearLayout) findViewById(ResourceIds.news_parent_layout);
		parentWidth = parentLayout.getWidth();

		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setJavaScriptEnabled(true);

		Intent intent = getIntent();
		// -1 when the extra is absent. Any exception from the lookup or from showNews leads to the
		// push fallback in the catch.
		newsId = intent.getLongExtra("OpenNewsItemById", -1);
		showTitle = intent.getBooleanExtra("showTitle", true);

		try {
			news = (NewsItem) ModelCore.getInstance().getModel(Model.ModelType.NEWS, newsId);
			showNews(news);
		} catch (Exception e) {

			Long date = intent.getLongExtra("push_date", -1);
			String contents = intent.getStringExtra("push_message");
			launchedApp = intent.getBooleanExtra("push_launched_app", false);
			notificationId = intent.getIntExtra("push_notification_id", 0);
			// The -1 default marks a missing date. The date and the message must both be present
			// for anything to render.
			if (date != null && date != -1 && contents != null) {
				loadNewsHtml(date, "Push", contents, true);
				cancelNotification(notificationId);
			} else {
				Log.e(TAG, "Null News model returned from id " + newsId, e);
				// With neither a model nor a push payload there is nothing to show, so the screen
				// closes.
				finish();
			}
		}
	}

	private void showNews(NewsItem news) {
		// Items belonging to the push feed get their plain URLs linked, the same way push payloads
		// are treated.
		boolean isPush = (news.getFeedId() == PreferenceProvider.getSessionPrefs().getPushFeedTypeId());
		loadNewsHtml(news.getCreatedDate(), news.getNewsTitle(), news.getNewsText(), isPush);
	}

	/**
	 * When linkifyUrls is set, text is treated as plain: URLs become anchor tags through
	 * Html.toHtml, which also escapes other markup and wraps paragraphs.
	 */
	private void loadNewsHtml(long newsDateInMillis, String title, String text, boolean linkifyUrls) {
		StringBuilder builder = new StringBuilder();
		builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");

		builder.append("<style>\n" +
						"body {\n" +
						"margin: 0 20px;\n" +
						"background: url(blank) repeat-y;\n" +
						"}\n" +
						"\n" +
						".news_title {\n" +
						"color: #333;\n" +
						"font-family: serif, times,  georgia;\n" +
						"font-weight: bold;\n" +
						"font-size:1.7em;\n" +
						"width:10em;\n" +
						"padding:.3em 0;\n" +
						"border-top: 1px solid #d3d3d3;\n" +
						"line-height: 1.2em;\n" +
						"}\n" +
						".newstitle_cont {\n" +
						"margin:.8em 0 .3em 0;\n" +
						"overflow:visible;\n" +
						"position:relative;\n" +
						"}\n" +
						".date {\n" +
						"color:#333;\n" +
						"font-size:.6em;\n" +
						"text-transform:uppercase;\n" +
						"font-family:arial,helvetica;\n" +
						"margin:0;\n" +
						"padding: 8px 0 10px 0;\n" +
						"z-index:100;\n" +
						"display: inline-block;\n" +
						"}\n" +
						".time {\n" +
						"color:#333;\n" +
						"font-size:.6em;\n" +
						"text-transform:uppercase;\n" +
						"font-family:arial,helvetica;\n" +
						"margin:0;\n" +
						"padding: 8px 0 10px 0;\n" +
						"z-index:100;\n" +
						"display: inline-block;\n" +
						"float: right;\n" +
						"}\n" +
						".category {\n" +
						"color:#333;\n" +
						"font-size:.9em;\n" +
						"font-family:arial,helvetica;\n" +
						"margin:0;\n" +
						"padding: 0 0 5px 0;\n" +
						"z-index:100;\n" +
						"font-style: italic;\n" +
						"font-weight: bold;\n" +
                    	"display: inline-block;\n" +
						"}\n" +
						".news_content {\n" +
						"color: #888;\n" +
						"font-size:1.2em;\n" +
						"margin: .5em 0;\n" +
						"padding:0 0 .7em;\n" +
						"}\n" +
                "</style>\n");

		builder.append("\n" +
						"<div class='newstitle_cont'>\n" +
						"<span class='postmeta'>");
		builder.append(AppUtils.formatLongDate(newsDateInMillis));
		builder.append(" ");
		builder.append(AppUtils.formatTime(newsDateInMillis));
		builder.append("</span>\n" +
						"<div class='news_title'>");
		Log.d(TAG, String.format("News Detail title = %s", title));
		// The title div is always written, so the layout keeps its spacing even when the title
		// text is left out.
		if (showTitle)
			builder.append(title);
		builder.append("</div>\n" +
						"</div>\n" +
						"<div class='news_content'>");
		builder.append("</div>");

		if (linkifyUrls) {
			Spannable spannable = new SpannableString(text);
			Linkify.addLinks(spannable, Linkify.WEB_URLS);
			text = Html.toHtml(spannable);
		}

		builder.append(AppUtils.convertHtml(text));
		Log.d(TAG, String.format("News Detail text = %s", AppUtils.convertHtml(text)));
		builder.append("</div>\n" +
						"</div>\n" +
						"<div class='news_content'>");
		builder.append("</div>");

		SpannableString spannableText = new SpannableString(builder.toString());
		NewsLinkFilter newsLinkFilter = new NewsLinkFilter(this);
		// NewsLinkFilter is passed as Linkify's match filter, so it decides which web URL matches
		// are accepted.
		Linkify.addLinks(spannableText, Patterns.WEB_URL, "http://...", newsLinkFilter, null);
		String newsText = spannableText.toString();

		SpannableString spannableText2 = new SpannableString(newsText);
		Linkify.addLinks(spannableText2, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);
		newsText = spannableText2.toString();

		// With a null base URL the page loads as about:blank, so relative references in the
		// content have no site to resolve against.
		webView.loadDataWithBaseURL(null, newsText, "text/html", "utf-8", null);
	}

	private void cancelNotification(int id) {
		// Cancels by the id taken from the intent, which is 0 when that extra is missing.
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(id);
	}

	@Override
	public void onBackPressed() {
		// When the push extra said the app was not launched, back starts the app's launch intent
		// instead of calling the default back handling.
		if (!launchedApp) {
			Intent intent = new Intent();
			// The intent is resolved from an empty intent, so the target depends on
			// SplashAppActivity alone.
			Intent launchIntent = SplashAppActivity.resolveLaunchIntent(this, intent);
			startActivity(launchIntent);
		} else {
			super.onBackPressed();
		}
	}

}
