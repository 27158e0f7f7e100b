/*
 * Filters the adapter's full friend list by a case-insensitive name substring, lowercasing both
 * sides with Locale.US; a null constraint keeps everyone.
 */
package com.bridania.master.facebook.sharing;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class FriendFilter extends Filter {
    final FriendsAdapter adapter;

    FriendFilter(FriendsAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * Runs on a Filter worker thread and only reads allFriends; the empty string matches every
     * name.
     */
    @Override
    protected Filter.FilterResults performFiltering(CharSequence constraint) {
        FilterResults result = new FilterResults();
        List<FacebookFriend> newValues = new ArrayList<FacebookFriend>();

        String filterString = constraint == null ? "" : constraint.toString().toLowerCase(Locale.US);
        for (FacebookFriend f: adapter.allFriends) {
            String name = f.name.toLowerCase(Locale.US);
            if (name.contains(filterString)) {
                newValues.add(f);
            }
        }

        result.count = newValues.size();
        result.values = newValues;

        return result;
    }

    /**
     * Runs on the UI thread: replaces visibleFriends and redraws, leaving allFriends and each
     * friend's selection as they were.
     */
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.visibleFriends = (List<FacebookFriend>) results.values;
        adapter.notifyDataSetChanged();
    }
}
