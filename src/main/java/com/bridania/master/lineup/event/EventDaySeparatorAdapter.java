/*
 * Splits an event list into sections by schedule day. The constructor copies all known ScheduleDay
 * objects into a list once. findDay scans that list for the day whose range holds an event's start
 * time, and getDayId turns the match into an id used to compare neighbouring events. render labels
 * each section with the date of its day, formatted in the session time zone.
 */
package com.bridania.master.lineup.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.adapter.ListSectionProvider;
import com.bridania.master.model.Event;
import com.bridania.master.model.ScheduleDay;
import com.bridania.master.device.PreferenceProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EventDaySeparatorAdapter implements ListSectionProvider<Event> {
    private final LayoutInflater inflater;
    /**
     * Filled once in the constructor, so days added to ScheduleDay afterwards are not seen by this
     * adapter.
     */
    private final List<ScheduleDay> days;
    private Context context;

    public EventDaySeparatorAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        days = new ArrayList<ScheduleDay>();
        days.addAll(ScheduleDay.getAllDays());
        this.context = context;
    }

    /**
     * Returns the first day whose start and end both bound the time inclusively, or null if none
     * does. For a day spanning 100 to 200, a start time of 200 still matches that day.
     */
    private ScheduleDay findDay(long startTime) {
        ScheduleDay result = null;
        for (ScheduleDay day : days) {
            if (day.getStartTime() <= startTime && startTime <= day.getEndTime()) {
                result = day;
                break;
            }
        }
        return result;
    }

    // Returns 9 when no schedule day contains the given time
    private long getDayId(long startTime) {
        long result = 9;
        ScheduleDay day = findDay(startTime);
        if (day != null) {
            result = day.getId();
        }
        return result;
    }

    /**
     * The first item, whose previous item is null, always starts a section. If either event falls
     * outside every day (id 9), no new section starts. Otherwise a section starts only when the
     * two day ids differ, so ids 1 and 2 give true. A real day whose id is 9 is treated the same
     * way as no day.
     */
    @Override
    public boolean isSectionStart(Event item, Event instanceItem) {
        boolean result = true;
        if (item != null) {
            long dayId = getDayId(item.getStartTime());
            long dayId2 = getDayId(instanceItem.getStartTime());
            result = dayId == 9 || dayId2 == 9 ? false : dayId != dayId2;
        }
        return result;
    }

    @Override
    public View render(Event instanceItem, View viewToUse) {
        View view = viewToUse;
        if (view == null) {
            view = inflater.inflate(Layout.list_separator_day, null);
        }
        // Can be null for an event outside every day, which selects the fallback label on the line
        // below.
        ScheduleDay day = findDay(instanceItem.getStartTime());
        TextView text = (TextView) view.findViewById(ResourceIds.text);
        // Formats in the session time zone rather than the device zone. Day start times are seconds
        // and are scaled to milliseconds, so 1000 s becomes 1,000,000 ms. An event outside every
        // day is labelled with its own start millis.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault());
        sdf.setTimeZone(PreferenceProvider.getSessionPrefs().getTimeZone());
        text.setText(day == null ?"" + sdf.format(instanceItem.getStartTime() * 1000L).toString() : "" +  sdf.format(day.getStartTime() * 1000L).toString());
        return view;
    }
}
