/*
 * A host implements this callback to learn which news item id the user picked.
 */
package com.bridania.master.social.news;

public interface NewsItemSelectionListener {
	public void onNewsItemSelected(long itemId);
}
