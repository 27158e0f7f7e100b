package com.bridania.master.discover.view;

import com.bridania.master.discover.DiscoverItem;
import com.bridania.master.discover.DiscoverViewAllFragment;

/**
 * Callbacks for a group's view-all action, given its type and title, and for a tapped item with
 * its rank.
 */
public interface DiscoverViewAllListener {
    public void onViewAllClicked(DiscoverViewAllFragment.DiscoverType discoverType, String title);

    public void onItemClicked(DiscoverItem item, int rank);
}
