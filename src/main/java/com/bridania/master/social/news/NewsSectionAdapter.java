/*
 * Feeds a list of SocialSpinnerItem sections to a spinner. Each title is shown upper-cased in the
 * US locale, both in the dropdown and in the closed spinner, and no secondary line is shown.
 */
package com.bridania.master.social.news;

import com.bridania.master.adapter.BaseSpinnerAdapter;
import com.bridania.master.social.base.SocialSpinnerItem;

import java.util.List;
import java.util.Locale;

public class NewsSectionAdapter extends BaseSpinnerAdapter {

	private List<SocialSpinnerItem> items;

	public NewsSectionAdapter(List<SocialSpinnerItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getSocialItem(position);
	}

	public SocialSpinnerItem getSocialItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they stay stable only as long as the order of the items list
		// does not change.
		return position;
	}

	@Override
	public CharSequence getPrimaryText(int position) {
		return getSocialItem(position).getTitle().toString().toUpperCase(Locale.US);
	}

	@Override
	public CharSequence getSecondaryText(int position) {
		return null;
	}

	@Override
	public CharSequence getSpinnerText(int position) {
		return getSocialItem(position).getTitle().toString().toUpperCase(Locale.US);
	}

}
