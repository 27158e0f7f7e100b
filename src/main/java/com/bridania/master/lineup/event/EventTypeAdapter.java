/*
 * Lists event type names from a list of EventTypeModel in event_type_list_item rows. getType
 * guards positions past the end, and getItemId and getView build on it, so a null list reads as
 * empty.
 */
package com.bridania.master.lineup.event;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.model.EventTypeModel;

import java.util.ArrayList;

public class EventTypeAdapter extends BaseAdapter {

    private ArrayList<EventTypeModel> types;

    @Override
    public Object getItem(int position) {
        return getType(position);
    }

    public EventTypeAdapter(ArrayList<EventTypeModel> types) {
        this.types = types;
    }

    @Override
    public int getCount() {
        int count = (types == null) ? 0 : types.size();
        return count;
    }

    public EventTypeModel getType(int position) {
        // Returns null for a position at or past getCount, which covers every position when the
        // list is null; negative positions are not checked.
        return (position >= getCount()) ? null : types.get(position);
    }

    @Override
    public long getItemId(int position) {
        EventTypeModel type = getType(position);
        // A missing type gives the id -1.
        return (type == null) ? -1 : type.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater factory = LayoutInflater.from(parent.getContext());
            int eventTypeLayout = Layout.event_type_list_item;
            convertView = factory.inflate(eventTypeLayout, parent, false);
        }

        EventTypeModel e = getType(position);
        TextView eventTypeNameView = (TextView) convertView.findViewById(ResourceIds.event_type_list_item_name);
        if(e != null){
            eventTypeNameView.setText(e.getName());
        } else {
            // Blank text clears a reused row that last showed another type's name.
            eventTypeNameView.setText("");
        }
        
        
        return convertView;
    }
}
