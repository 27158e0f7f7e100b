package com.bridania.master.social.base;

import android.os.Bundle;

/**
 * A tab used in {@link SocialSpinnerFragment}. Tabs are placed in a spinner and
 * each instance must contain the associated fragment tag, title, and class to
 * instantiate a new fragment.
 * 
 */
public interface SocialSpinnerItem {

	/**
	 * The string form of the title serves as the fragment tag and cache key in
	 * SocialSpinnerFragment.
	 */
	public abstract CharSequence getTitle();

	public abstract Class<?> getFragmentClass();

	public abstract Bundle getArguments();

	public abstract int getId();
}
