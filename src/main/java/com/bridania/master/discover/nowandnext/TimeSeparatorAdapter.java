/*
 * Decides where a new time header goes in the now-and-next list and draws it, showing the item's
 * start time.
 */
package com.bridania.master.discover.nowandnext;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.adapter.ListSectionProvider;
import com.bridania.master.util.AppUtils;

public class TimeSeparatorAdapter implements ListSectionProvider<NowAndNextItem> {
    private final LayoutInflater inflater;

    public TimeSeparatorAdapter(Activity parent) {
        this.inflater = LayoutInflater.from(parent);
    }

    @Override
    public boolean isSectionStart(NowAndNextItem previousItem, NowAndNextItem item) {
        // A header starts at the first item and wherever the start time changes: items at 19:00,
        // 19:00 and 20:30 get headers before the first and the third.
        return previousItem == null || previousItem.getStartTime() != item.getStartTime();
    }

    @Override
    public View render(NowAndNextItem item, View recycle) {
        TextView eventTimeContainer;

        if (recycle == null) {
            // A recycled view is reused as it is; only when there is none is a new one inflated.
            recycle = inflater.inflate(Layout.list_separator_small, null);
        }

		long rawEventTime = item.getStartTime();

		eventTimeContainer = (TextView) recycle.findViewById(ResourceIds.text);
        eventTimeContainer.setText(AppUtils.formatTime(rawEventTime));

        // The raw start time is kept as the view's tag.
        recycle.setTag(rawEventTime);

        return recycle;
    }
}
