/*
 * Handles the newsletter signup outcome for NewsLetterFragment. Either outcome closes the
 * fragment's progress dialog, and a success also records the signup in session preferences and
 * moves the fragment to page 1.
 */
package com.bridania.master.social.news;

import com.bridania.master.device.PreferenceProvider;

class NewsLetterDialogCallback implements NewsLetterDialogListener {

	/** reference to the fragment **/
	final NewsLetterFragment fragment;

	/**
	 * constructor
	 * @param fragment - reference to the newsletterFragment
	 */
	NewsLetterDialogCallback(NewsLetterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		fragment.progressDialog.dismiss();
		PreferenceProvider.getSessionPrefs().setNewsletterSignedUp(true);
		fragment.showPage(1);
	}

	@Override
	public void onDismiss() {
		fragment.progressDialog.dismiss();
	}
}
