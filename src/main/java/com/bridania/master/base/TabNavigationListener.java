/*
 * Turns an action bar navigation selection into a tab change: the position indexes the activity's
 * tab adapter, and that item goes to selectTab.
 */
package com.bridania.master.base;

import android.support.v7.app.ActionBar;

import com.bridania.master.adapter.SpinnerItem;

class TabNavigationListener implements ActionBar.OnNavigationListener {

    final BaseTabActivity activity;

    TabNavigationListener(BaseTabActivity tabActivity) {
        this.activity = tabActivity;
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        SpinnerItem selectedTab = activity.tabAdapter.getItemAt(itemPosition);
        activity.selectTab(selectedTab);
        return true;
    }
}
