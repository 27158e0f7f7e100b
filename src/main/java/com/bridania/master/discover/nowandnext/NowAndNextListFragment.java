/*
 * Shows the events as a sectioned list: an EventListAdapter wrapped in a SectionedListAdapter
 * whose only section provider, TimeSeparatorAdapter, decides where header rows go.
 */
package com.bridania.master.discover.nowandnext;

import android.os.Bundle;
import android.view.View;

import com.bridania.master.adapter.ListSectionProvider;
import com.bridania.master.adapter.SectionedListAdapter;
import com.bridania.master.base.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the events on now and in the next hour under start-time headers.
 */
public class NowAndNextListFragment extends BaseListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // SectionedListAdapter takes a list of providers; this screen passes just one.
        List<ListSectionProvider<NowAndNextItem>> separators = new ArrayList<ListSectionProvider<NowAndNextItem>>();
        separators.add(new TimeSeparatorAdapter(getActivity()));
        setListAdapter(new SectionedListAdapter<NowAndNextItem>(new EventListAdapter(), separators));
    }
}
