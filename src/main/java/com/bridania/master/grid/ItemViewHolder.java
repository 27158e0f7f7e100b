/*
 * Finds the four child views of a grid event item once so getView can fill them; the root must
 * come from a layout that defines these ids, or the fields are null.
 */
package com.bridania.master.grid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;

public class ItemViewHolder {
    public final ImageView image;
    public final TextView name;
    public final TextView likes;
    public final TextView startTime;

    public ItemViewHolder(View rootView) {
        image = (ImageView) rootView.findViewById(ResourceIds.grid_view_item_image);
        name = (TextView) rootView.findViewById(ResourceIds.grid_view_item_name);
        likes = (TextView) rootView.findViewById(ResourceIds.grid_view_item_likes);
        startTime = (TextView) rootView.findViewById(ResourceIds.grid_view_item_start_time);
    }
}
