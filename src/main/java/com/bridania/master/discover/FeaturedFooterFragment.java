/*
 * Shows a paging footer of featured events whose visibility depends on a cutoff time. Before the
 * cutoff the pager is hidden, its auto-scroll is stopped and its adapter is detached; afterwards
 * it is shown, scrolling and reattached. The check runs on every resume, after onViewCreated has
 * built the pager.
 */
package com.bridania.master.discover;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.view.AutoScrollViewPager;

public class FeaturedFooterFragment extends Fragment implements android.view.View.OnClickListener {

    private static final String TAG = FeaturedFooterFragment.class.getSimpleName();

    private FeaturedEventsPagerAdapter adapter;
    private AutoScrollViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(Layout.featured_footer_fragment, container, false);

        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new FeaturedEventsPagerAdapter();
        pager = (AutoScrollViewPager)view.findViewById(ResourceIds.featured_footer_fragment_view_pager);
        // Auto-start is off, so scrolling begins only when refreshVisibility allows it.
        pager.setShouldAutoStart(false);
        pager.setPagingInterval(3600L);
        pager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshVisibility();
    }

    public void refreshVisibility() {
        if (DiscoverTimes.isBeforeCutoff()) {
            pager.setVisibility(View.GONE);
            pager.stopAutoScroll();
            pager.setAdapter(null);
        } else {
            pager.setVisibility(View.VISIBLE);
            pager.startAutoScroll();

            // The adapter created in onViewCreated is reused and set again only if an earlier
            // pre-cutoff pass removed it.
            if (pager.getAdapter() == null) {
                pager.setAdapter(adapter);
            }
        }
    }
}
