/*
 * Holds a tab's title, fragment class, optional arguments and id as values fixed at construction.
 * The shorter constructors default the arguments to null and the id to 0.
 */
package com.bridania.master.social.base;

import android.os.Bundle;

/**
 * Simple POJO for a tab
 */
public class SocialSpinnerItemImpl implements SocialSpinnerItem {

	private CharSequence title;
	private Class<?> fragmentClass;
	private Bundle arguments;
	private int id;
	
	public SocialSpinnerItemImpl(CharSequence title, Class<?> fragmentClass, Bundle arguments, int id) {
		
		this.title = title;
		this.fragmentClass = fragmentClass;
		this.arguments = arguments;
		this.id = id;
	}
	
	public SocialSpinnerItemImpl(CharSequence title, Class<?> fragmentClass, int id) {
		this(title, fragmentClass, null, id);
	}
	
	/**
	 * Chains through the three-argument constructor, so this tab gets null arguments and id 0.
	 */
	public SocialSpinnerItemImpl(CharSequence title, Class<?> fragmentClass) {
		this(title, fragmentClass, 0);
	}
	
	@Override
	public CharSequence getTitle() {
		return title;
	}
	
	@Override
	public Class<?> getFragmentClass() {
		return fragmentClass;
	}
	
	@Override
	public Bundle getArguments() {
		return arguments;
	}
	
	@Override
	public int getId() {
		return id;
	}
}
