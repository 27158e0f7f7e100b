package com.bridania.master.discover.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridania.master.discover.view.DiscoverGroupView;
import com.bridania.master.discover.view.DiscoverViewAllListener;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class DiscoverSectionAdapter extends BaseAdapter {

    private static final String TAG = DiscoverSectionAdapter.class.getSimpleName();

    private List<DiscoverSection> sections;
    private DiscoverViewAllListener listener;

    /**
     * Constructor
     * */
    public DiscoverSectionAdapter(List<DiscoverSection> sections) {
        this.sections = sections;
        if (this.sections != null) {
            // Sorts the caller's list in place, by ascending sort order.
            Collections.sort(this.sections);
        }
    }

    /**
     * Total number of items in the adapater
     * */
    @Override
    public int getCount() {
        return sections.size();
    }

    /**
     * Get a discover section at a position
     * */
    @Override
    public DiscoverSection getItem(int position) {
        return getSection(position);
    }

    public DiscoverSection getSection(int position) {
        return sections.get(position);
    }

    /**
     * Get the ID of an item in the adapter
     * */
    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    /**
     * Generate the view for a view group
     * */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscoverSection section = getSection(position);
        DiscoverGroupView discoverGroupView = (DiscoverGroupView) convertView;
        if (discoverGroupView != null && !(discoverGroupView.getTag() instanceof DiscoverSection
                && sameLayout((DiscoverSection) discoverGroupView.getTag(), section))) {
            discoverGroupView = null;
        }

        // Type, max items, columns and rank flag are set only when the view is created; a view is
        // reused only for a section with the same values and gets only new items.
        if (discoverGroupView == null) {
            discoverGroupView = new DiscoverGroupView(parent.getContext(), section.getType(), 
                    section.getMaxItems());
            // The listener is captured here, so setListener must be called before views are
            // created.
            discoverGroupView.setOnDiscoverViewAllClickListener(listener);
            DiscoverGridPagerAdapter pagerAdapter = new DiscoverGridPagerAdapter(
                    section.getItems(), section.getColumns(), section.isShowRank());
            pagerAdapter.setListener(listener);
            discoverGroupView.setPagerAdapter(pagerAdapter);
            discoverGroupView.setTag(section);
        } else {
            DiscoverGridPagerAdapter pagerAdapter = discoverGroupView.getPagerAdapter();
            pagerAdapter.setItems(section.getItems());
        }

        discoverGroupView.setTitle(section.getTitle());

        return discoverGroupView;
    }

    /**
     * Sets a listener callback
     * */
    public void setListener(DiscoverViewAllListener listener) {
        this.listener = listener;
    }

    private static boolean sameLayout(DiscoverSection a, DiscoverSection b) {
        return Objects.equals(a.getType(), b.getType())
                && Objects.equals(a.getMaxItems(), b.getMaxItems())
                && Objects.equals(a.getColumns(), b.getColumns())
                && a.isShowRank() == b.isShowRank();
    }
}
