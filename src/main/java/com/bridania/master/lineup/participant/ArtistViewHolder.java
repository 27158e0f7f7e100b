/*
 * Caches the four child views of one artist list row, so ParticipantsAdapter can rebind a recycled
 * row without looking them up again. One holder is created per inflated row and stored as that row
 * view's tag, and getView reads it back from there.
 */
package com.bridania.master.lineup.participant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;

public class ArtistViewHolder {
    public ImageView image;
    public TextView name;
    public TextView likes;
    public ImageView alertToggle;

    public ArtistViewHolder(View v) {
        image = (ImageView) v.findViewById(ResourceIds.lineup_list_item_image);
        name = (TextView) v.findViewById(ResourceIds.lineup_list_item_name);
        likes = (TextView) v.findViewById(ResourceIds.lineup_list_item_likes);
        alertToggle = (ImageView) v.findViewById(ResourceIds.lineup_list_item_alert_toggle);
    }
}
