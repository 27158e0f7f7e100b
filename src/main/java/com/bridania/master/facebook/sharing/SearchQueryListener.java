/*
 * Connects a search view's text changes to the friend adapter's filter, so the list narrows as the
 * user types.
 */
package com.bridania.master.facebook.sharing;

import android.support.v7.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener
{
    final FacebookObjectShareWithFriendsFragment fragment;

    SearchQueryListener(FacebookObjectShareWithFriendsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) { return true; }

    // Filters the friend list by the typed text.
    @Override
    public boolean onQueryTextChange(String newText)
    {
        fragment.adapter.getFilter().filter(newText);
        // The filter runs asynchronously, so the list updates after this returns.
        return true;
    }
}
