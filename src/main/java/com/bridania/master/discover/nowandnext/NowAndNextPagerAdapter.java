/*
 * Builds each footer page from the data source's event at that position. A page shows a starting
 * or ending label with a formatted time, the title and the upper-cased stage name, and every page
 * shares one click listener. refresh reloads the source only when its loaded list no longer covers
 * the current window.
 */
package com.bridania.master.discover.nowandnext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Event;
import com.bridania.master.util.AppUtils;

import java.util.Locale;

public class NowAndNextPagerAdapter extends EventPagerAdapter {

    private View.OnClickListener itemClickListener;

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // The page view itself is returned as the key, which matches the identity check in
        // EventPagerAdapter.isViewFromObject.
        return createItemView(collection, position);
    }

    public NowAndNextPagerAdapter(EventDataSource dataSource, View.OnClickListener clickListener) {
        super(dataSource);
        this.itemClickListener = clickListener;
    }

    public View createItemView(ViewGroup parent, int position) {

        Context context = parent.getContext();

        View view = LayoutInflater.from(context)
                                  .inflate(Layout.discover_event_item, parent, false);

        TextView startingText = (TextView) view.findViewById(ResourceIds.discover_starting_text);
        TextView startingTime = (TextView) view.findViewById(ResourceIds.discover_starting_time);
        TextView eventTitle = (TextView) view.findViewById(ResourceIds.discover_event_title);
        TextView eventStage = (TextView) view.findViewById(ResourceIds.discover_event_stage);

        // The position must be below the event count, because the event is dereferenced right
        // after.
        Event event = getEvent(position);
        String time;
        // getStartTime is used as the event's start seconds here. Once that time has passed, the
        // page shows the end time with the "ending" label.
        if (event.getStartTime() < this.dataSource.currentTime()) {
            // started, show end time
            time = AppUtils.formatTime(event.getEndSeconds());
            startingText.setText(context.getResources()
                                        .getString(ResourceIds2.discover_ending));
        } else {
            time = AppUtils.formatTime(event.getStartTime());
            if (time == null) {
                // no start, use end
                time = AppUtils.formatTime(event.getEndSeconds());
                startingText.setText(context.getResources()
                                            .getString(ResourceIds2.discover_ending));
            } else {
                startingText.setText(context.getResources()
                                            .getString(ResourceIds2.discover_starting));
            }
        }

        // If the title or stage lookup throws, the page is still added, keeping whatever text was
        // set before the failure.
        try {
            eventTitle.setText(event.getTitle());
            eventStage.setText("" + DatabaseQueries.getStageName(DatabaseProvider.getActiveDatabase(), event.getStageId())
                                                           .toUpperCase(Locale.getDefault()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        startingTime.setText(time);
        // The tag is the event id as a string; OpenNowAndNextListener does not read it and always
        // opens the same screen.
        view.setTag("" + event.getId());
        view.setOnClickListener(this.itemClickListener);

        // The adapter adds the page to the container itself, as PagerAdapter.instantiateItem
        // expects.
        parent.addView(view);

        return view;
    }

    @Override
    public void refresh() {
        // While every loaded event still overlaps the window nothing changes. Otherwise the
        // source's list is replaced with a fresh load and the pager is notified.
        if (!this.dataSource.coversWindow()) {
            dataSource.events = dataSource.loadEvents();
            notifyDataSetChanged();
        }
    }

}
