package com.bridania.master.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Generic adapter for adapting custom "TabInfo" objects for use in a PagerActivity. Custom tab objects allow for a certain specific Fragment to be registered to a certain tab, as well as
 * things like a Tab Title
 * 
 *
 */
public class TabPagerAdapter extends FragmentPagerAdapter{

	private static final Comparator<TabInfo> positionComparator = new PositionComparator();
	
	private FragmentActivity activity;
	private List<TabInfo> tabs;
	private SparseArray<Fragment> fragmentCache = new SparseArray<Fragment>();
	
	/**
	 * Creates a new instance of the TabPagerAdapter
	 * @param activity the host activity that is using this adapter to attach a viewpager. Used for instantiating the tabs' fragments
	 * @param tabs the list of TabInfo objects
	 */
	public TabPagerAdapter(FragmentActivity activity, List<TabInfo> tabs) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.tabs = tabs;
        
        // A null list skips sorting. The caller's own list is sorted in place, and the sort is
        // stable, so tabs sharing a position, such as several left at the default 0, keep the
        // order they were added.
        if (this.tabs != null) {
	        Collections.sort(this.tabs, positionComparator);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }

	@Override
	public Fragment getItem(int position) {
		// A cached fragment always wins. Otherwise a preset TabInfo.fragment is used as is, and
		// failing that one is built from fragmentClass with the tab's arguments.
		Fragment cachedFragment = fragmentCache.get(position);
		
		if(cachedFragment == null) {
			TabInfo tabInfo = tabs.get(position);
			
			if(tabInfo.fragment == null) {
				cachedFragment = Fragment.instantiate(activity, tabInfo.fragmentClass.getName(), tabInfo.arguments);
			} else {
				cachedFragment = tabInfo.fragment;
			}
			
			fragmentCache.put(position, cachedFragment);
		}
		
		return cachedFragment;
	}

	
	@Override
	public int getCount() {
		return tabs.size();
	}
	
	/**
	 * Convenience method for finding the position of a tab by the tag
	 * @param tag the tag of a tab to find the position of
	 * @return the position of the tab if found, or -1
	 */
	public int getPositionForTag(String tag) {
		// A null tag, or a tag no tab carries, gives -1. Tabs without a tag are skipped, and the
		// first match wins.
		if (tag == null)
			return -1;
		
		int position = -1;
		
		for (int i = 0; i < tabs.size(); i++) {
			String curTag = tabs.get(i).tag;
			if (curTag == null)
				continue;
			
			if (curTag.equals(tag))
				return i;
		}
		
		return position;
	}
	
	/**
	 * Convenience method for getting the title of a tab
	 * @param position the position the tab to get the title for
	 * @return the title of the tab
	 */
	public CharSequence getTabTitle(int position) {
		return tabs.get(position).title;
	}
	
	
    
}
