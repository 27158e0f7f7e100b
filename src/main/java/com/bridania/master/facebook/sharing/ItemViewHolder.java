/*
 * Holds a friend row's picture and name views, looked up once when the row is inflated and kept in
 * its tag for reuse.
 */
package com.bridania.master.facebook.sharing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;

class ItemViewHolder {
    public final ImageView image;
    public final TextView name;

    public ItemViewHolder(View v) {
        image = (ImageView)v.findViewById(ResourceIds.schedule_share_options_item_img);
        name = (TextView)v.findViewById(ResourceIds.schedule_share_options_item_name);
    }
}
