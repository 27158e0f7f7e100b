/*
 * Receives the number of registered input fields that are currently empty.
 */
package com.bridania.master.social.news;

public interface ValidationListener {
	public void onEmptyCountChanged(int count);
}
