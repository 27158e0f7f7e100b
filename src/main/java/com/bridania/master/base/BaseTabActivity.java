package com.bridania.master.base;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import com.bridania.master.adapter.ItemSpinnerAdapter;
import com.bridania.master.adapter.SpinnerItem;
import com.bridania.master.fragment.FragmentLifecycleListener;

import java.util.HashMap;
import java.util.Map;

/**
 * A generic super-class for implementing an app wide category tabbed list where the tabbed content is displayed in the ActionBar navigation view.
 * 
 *
 */
public abstract class BaseTabActivity extends BaseActivity{
	
	private SpinnerItem selectedTab;
	private Map<String, ActionBar.Tab> tabsByTitle = new HashMap<String, ActionBar.Tab>();
	ItemSpinnerAdapter tabAdapter;

	
	void selectTab(SpinnerItem item) {
		FragmentLifecycleListener category = item.category;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		
		if (item.equals(selectedTab)) {
			category.onStop(transaction);
		} else {
			if (selectedTab != null) {
				selectedTab.category.detach(transaction);
			}
			
			category.attach(transaction);
		}
		
		transaction.commit();
		selectedTab = item;
		onTabSelected(selectedTab);
		
	}
	
	protected SpinnerItem getSelectedTab() {
		return selectedTab;
	}
	
	protected void onTabSelected(SpinnerItem item) {};
	
	/**
	 * Selects the category tab from the spinner by title, if it exists
	 * This supports selection for NAVIGATION_MODE_TABS as well
	 * @param tabTitle Name of the tab to be selected
	 */
	public void selectTabByTitle(String tabTitle) {
		ActionBar actionBar = getSupportActionBar();
		
		// Only list and tab navigation modes are handled. In any other mode the call does nothing.
		switch (actionBar.getNavigationMode()) {
			// For drop down navigation
			case ActionBar.NAVIGATION_MODE_LIST:
				// In list mode the title is used as the spinner adapter's key, and the resulting
				// position goes to the action bar.
				int itemPosition = tabAdapter.findPositionByKey(tabTitle);
				actionBar.setSelectedNavigationItem(itemPosition);
				break;
				
			// For ICS tab navigation
			case ActionBar.NAVIGATION_MODE_TABS:
				tabsByTitle.clear();
				for (int i = 0; i < actionBar.getTabCount(); i++) {
					ActionBar.Tab candidate = actionBar.getTabAt(i);
					if (candidate.getText() != null) {
						tabsByTitle.put(candidate.getText().toString(), candidate);
					}
				}
				ActionBar.Tab tab = tabsByTitle.get(tabTitle);
				if (tab != null) {
					actionBar.setSelectedNavigationItem(tab.getPosition());
				}
				break;
		}
	}
	
	/**
	 * Sets up the SpinnerItem Adapater as the Tab niavigation provider for the actionbar
	 * @param tabAdapter
	 */
	public void setTabAdapter(ItemSpinnerAdapter tabAdapter) {
		this.tabAdapter = tabAdapter;
		ActionBar bar = getSupportActionBar();
		
		// Switches the bar to list navigation, so selectTabByTitle takes the list branch from then
		// on.
		bar.setDisplayShowTitleEnabled(false);
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		
		bar.setListNavigationCallbacks(this.tabAdapter, new TabNavigationListener(this));
	}
}
