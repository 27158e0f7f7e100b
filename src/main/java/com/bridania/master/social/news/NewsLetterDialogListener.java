/*
 * The two outcomes a newsletter signup reports: confirmed, or dismissed after a failure.
 */
package com.bridania.master.social.news;

interface NewsLetterDialogListener {
	public void onConfirm();
	public void onDismiss();
}
