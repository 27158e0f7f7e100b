/*
 * Lists event types in a checkable filter spinner, where a checked item means the type is shown.
 * isItemChecked() reads the hidden flag from the default preferences. The constructor installs a
 * FilterCheckListener on the base class; that listener writes the flag and then calls any listener
 * given to setOnItemCheckedListener().
 */
package com.bridania.master.lineup.lineup;

import android.content.Context;
import android.widget.CheckBox;

import com.bridania.master.ResourceIds2;
import com.bridania.master.adapter.CheckableSpinnerAdapter;
import com.bridania.master.adapter.OnItemCheckedListener;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.EventTypeModel;

import java.util.Locale;

public class EventTypeFilterAdapter extends CheckableSpinnerAdapter {
    private final EventTypeList eventTypeList;
    private final long filterId;
    private final String filterLabel;

    OnItemCheckedListener checkListener;

    @Override
    public Object getItem(int i) {
        return getEventType(i);
    }

    public EventTypeFilterAdapter(Context ctx, EventTypeList eventTypeList, long id) {
        this.eventTypeList = eventTypeList;
        this.filterLabel = ctx.getString(ResourceIds2.filter);
        this.filterId = id;
        // This must go through super. This class's own override only stores the listener, so
        // calling it would never install FilterCheckListener.
        super.setOnItemCheckedListener(new FilterCheckListener(this));
    }

    @Override
    public int getCount() {
        return this.eventTypeList.getEventTypes().size();
    }

    public EventTypeModel getEventType(int position) {
        return (EventTypeModel) this.eventTypeList.getEventTypes().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever the event type list changes.
        return (long) position;
    }

    @Override
    public CharSequence getPrimaryText(int position) {
        return getEventType(position).getName();
    }

    @Override
    public CharSequence getSecondaryText(int position) {
        return null;
    }

    @Override
    public CharSequence getSpinnerText(int position) {
        // The spinner shows the same upper-cased filter label at every position, in the default
        // locale.
        return this.filterLabel.toUpperCase(Locale.getDefault());
    }

    @Override
    public boolean isItemChecked(CheckBox checkBox, int position) {
        // An item is checked unless its event type id is marked hidden.
        return !PreferenceProvider.getDefaultPrefs().isHidden(getEventType(position).getId());
    }

    @Override
    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        // Stores the listener here instead of in the base class. FilterCheckListener calls it
        // after it updates the preference.
        this.checkListener = listener;
    }
}
