/*
 * Caches the child views of one event group row so binding does not search the view tree on each
 * reuse. The constructor looks every view up once by id in the inflated row, and
 * EventGroupAdapter.bindView then writes through the public fields.
 */
package com.bridania.master.lineup.event;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;

public class EventGroupItemHolder {
	
	public EventGroupItemHolder(View itemView) {
		// Each cast assumes the layout's widget type, so a mismatch throws ClassCastException, and
		// an id absent from the layout leaves its field null.
		this.image = (ImageView) itemView.findViewById(ResourceIds.event_list_item_image);
		this.name = (TextView) itemView.findViewById(ResourceIds.event_list_item_name);
		this.featuredImage = (TextView) itemView.findViewById(ResourceIds.event_list_item_featured_image);
		this.stage = (TextView)itemView.findViewById(ResourceIds.event_list_item_stage);
		this.schedules = (TextView)itemView.findViewById(ResourceIds.event_list_item_schedules);
		this.ticketStatus = (TextView)itemView.findViewById(ResourceIds.event_list_item_ticket_status);
		// The tickets control is a container group; its text child is held separately so bindView
		// can change its background and icon.
		this.getTicketsContainer = (ViewGroup)itemView.findViewById(ResourceIds.event_list_item_get_tickets);
		this.getTicketsText = (TextView)itemView.findViewById(ResourceIds.event_list_item_get_tickets_txt);
		this.ticketsRemaining = (TextView) itemView.findViewById(ResourceIds.event_list_item_tickets_remaining);
		this.tag1 = (TextView)itemView.findViewById(ResourceIds.event_list_item_tag1);
		this.tag2 = (TextView)itemView.findViewById(ResourceIds.event_list_item_tag2);

	}
	public TextView tag2;
	public TextView tag1;
	public ImageView image;
	public TextView getTicketsText;
	public ViewGroup getTicketsContainer;
	public TextView name;
	public TextView schedules;
	public TextView ticketsRemaining;
	public TextView featuredImage;
	public TextView ticketStatus;
	public TextView stage;
}
