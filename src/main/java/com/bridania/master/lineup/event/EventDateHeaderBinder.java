/*
 * Supplies date section headers for event lists: isSectionStart decides where a header goes, and
 * render fills a small separator row with the event's start time, or TBD.
 */
package com.bridania.master.lineup.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.adapter.ListSectionProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.Event;
import com.bridania.master.util.AppUtils;

/**
 * Starts a new header whenever an event's getStartTime value differs from the previous item's.
 */
public class EventDateHeaderBinder implements ListSectionProvider<Event>{
		
	private final LayoutInflater inflater;
	
	public EventDateHeaderBinder(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public boolean isSectionStart(Event existingItem, Event newItem) {
		
		// A null existingItem marks the first item, which always opens a section; times are
		// compared exactly, so two start times a minute apart give two headers.
		return (existingItem == null || existingItem.getStartTime() != newItem.getStartTime());
	}

	@Override
	public View render(Event item, View convertView) {
		if(convertView == null){
			convertView = inflater.inflate(Layout.list_separator_small, null);
		}
		
		long day = item.getStartTime();
		
		TextView dateView = (TextView)convertView.findViewById(ResourceIds.text);
		
		// The TBD session flag overrides the text of every header, whatever the start time.
		String text = PreferenceProvider.getSessionPrefs().isDateTbd() ? "TBD" : AppUtils.formatTime(day);
		
		dateView.setText(text);
		
		// The row's plain tag holds the start time as a boxed Long.
		convertView.setTag(day);		
		
		return convertView;
	}
}
