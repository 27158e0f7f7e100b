/*
 * Adapts whichever WhatsHotArtistSource is current into a BaseAdapter list. setSource swaps the
 * data and calls notifyDataSetChanged so the list redraws. getView picks the row layout by source
 * type: a WhatsHotSortedEventSource gets the event list layout and is bound through bindEventView,
 * while every other source gets the lineup layout and is bound through bindView. A single
 * ImageLoader2 serves all rows, and recycleImages and resumeImages pass straight through to it.
 */
package com.bridania.master.lineup.whatshot;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridania.master.Layout;
import com.bridania.master.lineup.event.EventListItemHolder;
import com.bridania.master.util.ImageLoader2;

class WhatsHotAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports 0 rows.
     */
    private WhatsHotArtistSource source;
    private final ImageLoader2 imageLoader = new ImageLoader2();

    public WhatsHotAdapter(WhatsHotArtistSource source) {
        this.source = source;
    }

    public void setSource(WhatsHotArtistSource source) {
        this.source = source;

        notifyDataSetChanged();
    }

    public void recycleImages() {
        imageLoader.recycle();
    }

    public void resumeImages() {
        imageLoader.resume();
    }

    @Override
    public int getCount() {
        return (source == null) ? 0 : source.getCount();
    }

    @Override
    public Object getItem(int position) {
        return getItemIntent(position);
    }

    public Intent getItemIntent(int position) {
        return source.getArtistIntent(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when its tag matches the current source kind, so after
        // setSource switches between event and artist sources the old rows are inflated anew.
        if (convertView == null || (source instanceof WhatsHotSortedEventSource) != (convertView.getTag() instanceof EventListItemHolder)) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            if (source instanceof WhatsHotSortedEventSource) {
                convertView = inflater.inflate(Layout.event_list_item, null);
                convertView.setTag(new EventListItemHolder(convertView));
            } else {
                convertView = inflater.inflate(Layout.lineup_list_item, null);
                convertView.setTag(new WhatsHotViewHolder(convertView));
            }

        }

        if (source instanceof WhatsHotSortedEventSource) {
            ((WhatsHotSortedEventSource) source).bindEventView(position, (EventListItemHolder) convertView.getTag(), imageLoader);
        } else {
            source.bindView(position, (WhatsHotViewHolder) convertView.getTag(), imageLoader);
        }

        return convertView;
    }
}
