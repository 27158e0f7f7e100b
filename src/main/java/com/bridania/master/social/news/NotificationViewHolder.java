/*
 * Keeps the icon, title, message and time views of one notification row, so NotificationsAdapter
 * finds them once per inflated row and reuses them on every later bind.
 */
package com.bridania.master.social.news;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.view.FestImageView;

class NotificationViewHolder {

    final NotificationsAdapter adapter;

    public final FestImageView icon;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView timeText;

    public NotificationViewHolder(NotificationsAdapter adapter, View view) {
        this.adapter = adapter;

        // Every id must exist in the notification_item layout, because the adapter sets every
        // field without null checks.
        icon = (FestImageView) view.findViewById(ResourceIds.notifications_icon);
        titleText = (TextView) view.findViewById(ResourceIds.notifications_title);
        messageText = (TextView) view.findViewById(ResourceIds.notifications_msg);
        timeText = (TextView) view.findViewById(ResourceIds.notifications_time);
    }
}
