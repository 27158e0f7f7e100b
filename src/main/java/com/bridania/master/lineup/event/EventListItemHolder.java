/*
 * Caches the child views of one event list row, found once by id in the constructor, so
 * EventListAdapter.bindView can set them through the public fields on each reuse without searching
 * the view tree again. Besides the group row's views it holds the event type label, the side color
 * strip and the register button.
 */
package com.bridania.master.lineup.event;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;

public class EventListItemHolder {

    public EventListItemHolder(View itemView) {
        this.image = (ImageView) itemView.findViewById(ResourceIds.event_list_item_image);
        this.name = (TextView) itemView.findViewById(ResourceIds.event_list_item_name);
        this.featuredImage = (TextView) itemView.findViewById(ResourceIds.event_list_item_featured_image);
        this.stage = (TextView)itemView.findViewById(ResourceIds.event_list_item_stage);
        this.schedules = (TextView)itemView.findViewById(ResourceIds.event_list_item_schedules);
        // bindView tints this label's left compound drawable, so the layout must give the label
        // one.
        this.type = (TextView)itemView.findViewById(ResourceIds.event_list_item_type);
        // Kept as a plain View because only its background color is set.
        this.sideColor = itemView.findViewById(ResourceIds.event_type_side_color);
        this.ticketStatus = (TextView)itemView.findViewById(ResourceIds.event_list_item_ticket_status);
        this.getTicketsContainer = (ViewGroup)itemView.findViewById(ResourceIds.event_list_item_get_tickets);
        this.getTicketsText = (TextView)itemView.findViewById(ResourceIds.event_list_item_get_tickets_txt);
        this.ticketsRemaining = (TextView) itemView.findViewById(ResourceIds.event_list_item_tickets_remaining);
        this.tag1 = (TextView)itemView.findViewById(ResourceIds.event_list_item_tag1);
        this.tag2 = (TextView)itemView.findViewById(ResourceIds.event_list_item_tag2);
        // The register control is a container group whose visibility and click listener bindView
        // sets.
        this.registerContainer = (ViewGroup)itemView.findViewById(ResourceIds.event_list_item_register);
        this.registerText = (TextView) itemView.findViewById(ResourceIds.event_list_item_register_txt);
    }
    public TextView tag2;
    public TextView tag1;
    public ImageView image;
    public TextView getTicketsText;
    public ViewGroup getTicketsContainer;
    public ViewGroup registerContainer;
    public TextView registerText;
    public TextView name;
    public TextView schedules;
    public TextView ticketsRemaining;
    public TextView featuredImage;
    public TextView ticketStatus;
    public TextView stage;
    public View sideColor;
    public TextView type;
}
