/*
 * Supplies the "PREVIOUS CITIES" section header for the app list. For two adjacent configurations
 * it decides whether a header belongs between them by comparing their sort orders, and it builds
 * the header view.
 */
package com.bridania.master.promoter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.bridania.master.R;
import com.bridania.master.adapter.ListSectionProvider;
import com.bridania.master.database.appconfig.ApplicationConfiguration;
import com.bridania.master.util.FontFace;
import com.bridania.master.view.FestTextView;

class PreviousCitiesViewFactory implements ListSectionProvider<ApplicationConfiguration> {

	final AppListActivity activity;

	PreviousCitiesViewFactory(AppListActivity appListActivity) {
		this.activity = appListActivity;
	}

	@Override
	public boolean isSectionStart(ApplicationConfiguration a, ApplicationConfiguration b) {
		// This is true only when a's sort order exceeds b's. Any exception from the getters yields
		// false, so no header is placed there.
		boolean isALaterThanB = false;
		try {
			isALaterThanB = a.getSortOrder() > b.getSortOrder();
		} catch (Exception e) { }
		
		return isALaterThanB;
	}

	@Override
	public View render(ApplicationConfiguration forObject, View recycledView) {
		// A new view is built on each call, and recycledView is not reused.
		FestTextView textView = new FestTextView(activity.getApplicationContext());
		textView.setText("PREVIOUS CITIES");
		textView.setBackgroundResource(R.color.white);
		textView.setTextColor(Color.parseColor("#666666"));
		textView.setTextSize(12);
		textView.setCustomTypeface(FontFace.TEX_GYRE_ADVENTOR_BOLD);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(24, 24, 24, 24);
		return textView;
	}
}
