/*
 * Sends a tap on a Discover grid cell to the listener held by the pager adapter that built the
 * cell.
 */
package com.bridania.master.discover.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.bridania.master.discover.view.DiscoverItemView;

/**
 * Pass the clicked item's model and rank to the adapter's listener
 * */
class GridItemClickListener implements OnClickListener {
    final DiscoverGridPagerAdapter adapter;

    GridItemClickListener(DiscoverGridPagerAdapter discovergridpageradapter) {
        adapter = discovergridpageradapter;
    }

    public void onClick(View v) {
        DiscoverItemView discoverItemView = (DiscoverItemView)v;
        // The listener is read when the tap happens, so one set after the cells were built still
        // receives it; if none is set, this throws NullPointerException.
        adapter.listener.onItemClicked(((DiscoverItemView)v).getModel(), discoverItemView.getRank());
    }
}
