package com.bridania.master.photobingo;

import android.view.View;

/**
 * Lets the host decide which card list to use.
 */

public interface CardChoiceListener {
	public void onClickUseOfficial(View bt);
	public void onClickUseGenerated(View bt);
	/**
	 * Called when no card list was chosen.
	 */
	public void onCancel();
}
