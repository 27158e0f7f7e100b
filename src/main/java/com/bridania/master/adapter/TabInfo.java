/*
 * Holds one pager tab's settings: fragment class, title, tag, sort position and arguments.
 * TabPagerAdapter sorts tabs by position and builds a fragment from fragmentClass and arguments
 * when fragment is null.
 */
package com.bridania.master.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * An object representation of a custom tab used by a <code>TabPagerAdapter</code>
 */
public class TabInfo {
	/**
	 * When set, TabPagerAdapter uses this instance and ignores fragmentClass and arguments; no
	 * constructor sets it.
	 */
	public Fragment fragment;
    public Class<?> fragmentClass;
    public CharSequence title;
    public String tag;
    /**
     * Sort key; tabs with equal positions keep their list order because Collections.sort is
     * stable.
     */
    public int position;
    public Bundle arguments;
    
    /**
     * Every constructor chains into the five-argument one, with position defaulting to 0 and
     * arguments to null.
     */
    public TabInfo(Class<?> fragmentClass, CharSequence title, String tag) {
    	this(fragmentClass, title, tag, 0);
    }
    
    public TabInfo(Class<?> fragmentClass, CharSequence title, String tag, int position) {
    	this(fragmentClass, title, tag, null, position);
    }
    
    public TabInfo(Class<?> fragmentClass, CharSequence title, String tag, Bundle arguments) {
    	this(fragmentClass, title, tag, arguments, 0);
    	
    }

    public TabInfo(Class<?> fragmentClass, CharSequence title, String tag, Bundle arguments, int position) {
    	this.fragmentClass = fragmentClass;
    	this.title = title;
    	this.tag = tag;
    	this.arguments = arguments;
    	this.position = position;
    }
}
