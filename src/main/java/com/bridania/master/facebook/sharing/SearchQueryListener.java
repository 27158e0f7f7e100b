package com.bridania.master.facebook.sharing;

import android.support.v7.widget.bc;

class SearchQueryListener implements bc
{
    final FacebookObjectShareWithFriendsFragment fragment;

    SearchQueryListener(FacebookObjectShareWithFriendsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean a(String query) { return true; }

    // Filters the friend list by the typed text.
    @Override
    public boolean b(String newText)
    {
        fragment.adapter.getFilter().filter(newText);
        return true;
    }
}
