/*
 * Supplies RoadtripType entries to a selection widget such as a spinner. The closed view and the
 * drop-down rows inflate different layouts, but both put the type's displayName into the same text
 * view id. The adapter keeps the caller's list rather than a copy. Row ids are the server type
 * ids.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;

import java.util.List;

class RoadtripTypeAdapter extends BaseAdapter {
    List<ProRoadtripPinRequester.RoadtripType> types;

    public RoadtripTypeAdapter(List<ProRoadtripPinRequester.RoadtripType> types, Context context) {
        this.types = types;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int i) {
        return getTypeAt(i);
    }

    public ProRoadtripPinRequester.RoadtripType getTypeAt(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Returns the server id, not the position, so the selected id can be passed straight to a
        // submission.
        return types.get(i).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view when given one and inflates only otherwise. A recycled view must
        // therefore come from the same layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(Layout.roadtrip_add_stop_category_view, parent, false);
        }
        TextView itemText = (TextView) convertView.findViewById(ResourceIds.roadtrip_add_stop_category_item_text);
        itemText.setText(getTypeAt(position).displayName);
        return convertView;
    }

    /**
     * Uses the item layout for the open list rather than the closed-view layout used in getView.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(Layout.roadtrip_add_stop_category_item, parent, false);
        }
        TextView itemText = (TextView) convertView.findViewById(ResourceIds.roadtrip_add_stop_category_item_text);
        itemText.setText(getTypeAt(position).displayName);
        return convertView;
    }
}
