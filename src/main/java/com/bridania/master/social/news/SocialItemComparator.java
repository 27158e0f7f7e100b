/*
 * Orders spinner items by ascending id; for example, ids 3 and 8 give -5, so 3 comes first.
 */
package com.bridania.master.social.news;

import com.bridania.master.social.base.SocialSpinnerItem;

import java.util.Comparator;

final class SocialItemComparator implements Comparator<SocialSpinnerItem> {
	
	@Override
	public int compare(SocialSpinnerItem item1, SocialSpinnerItem item2) {
		return item1.getId() - item2.getId();
	}
}
