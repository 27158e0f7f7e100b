/*
 * Enables the newsletter fragment's submit button only while no validated field is empty: a count
 * of 0 enables it, and a count of 1 or more disables it.
 */
package com.bridania.master.social.news;

class NewsLetterEnableListener implements ValidationListener {
	
	final NewsLetterFragment fragment;
	
	NewsLetterEnableListener(NewsLetterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onEmptyCountChanged(int count) {
		fragment.submitButton.setEnabled(count == 0);
	}
}
