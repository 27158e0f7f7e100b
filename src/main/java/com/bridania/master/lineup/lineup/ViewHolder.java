package com.bridania.master.lineup.lineup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;

/**
 * Keeps the four child views of a lineup row, looked up once when the row is inflated.
 * ArtistListAdapter stores it in the row's tag, so a recycled row skips the lookups.
 */
class ViewHolder {
    public ImageView alertToggle;
    public ImageView image;
    public TextView likes;
    public TextView name;

    public ViewHolder(View rowView) {
        this.image = (ImageView) rowView.findViewById(ResourceIds.lineup_list_item_image);
        this.name = (TextView) rowView.findViewById(ResourceIds.lineup_list_item_name);
        this.likes = (TextView) rowView.findViewById(ResourceIds.lineup_list_item_likes);
        this.alertToggle = (ImageView) rowView.findViewById(ResourceIds.lineup_list_item_alert_toggle);
    }
}
