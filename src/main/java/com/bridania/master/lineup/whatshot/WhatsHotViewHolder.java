/*
 * Holds one What's Hot row's image, name, likes text and alert icon, found once in the row view so
 * WhatsHotArtistSource.bindView can fill them without lookups.
 */
package com.bridania.master.lineup.whatshot;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;

class WhatsHotViewHolder {

    public final TextView nameView;
    public final TextView likesView;
    public final ImageView imageView;
    /**
     * Shown only when the artist has an alert saved in default preferences.
     */
    public final ImageView alertIcon;

    public WhatsHotViewHolder(View v) {
        imageView = (ImageView) v.findViewById(ResourceIds.lineup_list_item_image);
        nameView = (TextView) v.findViewById(ResourceIds.lineup_list_item_name);
        likesView = (TextView) v.findViewById(ResourceIds.lineup_list_item_likes);
        alertIcon = (ImageView) v.findViewById(ResourceIds.lineup_list_item_alert_toggle);
    }

}
