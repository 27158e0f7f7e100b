package com.bridania.master.lineup.a;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bridania.master.ResourceIds2;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.model.Sponsor;
import com.bridania.master.web.WebActivity;

final class SponsorClickListener implements View.OnClickListener {

	final Context context;
	final Sponsor sponsor;
	final String url;

	SponsorClickListener(Context context, Sponsor sponsor, String url) {
		this.context = context;
		this.sponsor = sponsor;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		// Analytics for sponsor rotation click
		Analytics.sendEvent(context, context.getResources().getString(ResourceIds2.analytics_category_sponsor), context.getResources().getString(ResourceIds2.analytics_action_touch), sponsor.getName());


		// With a null URL only the analytics event is recorded.
		if (url != null) {
			String urlString = url;
			if (!url.contains("http://") && !url.contains("https://")) {
				urlString = "http://" + url;
			}

			Intent webIntent = WebActivity.createIntent(context, urlString, sponsor.getName());
			context.startActivity(webIntent);
		}
	}
}
