/*
 * Caches the child views of one artist schedule row, so callers bind data through public fields
 * instead of searching the view tree on every bind. The constructor resolves every field once,
 * from the root view it is given, and nothing else in this class changes them afterwards. Each
 * cast runs at construction time. If a view with one of these ids has a different type,
 * construction fails with a ClassCastException. If an id is absent from the layout, findViewById
 * returns null and that field stays null, so callers must not assume every field is set.
 */
package com.bridania.master.lineup.artist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.retail.RatingHolder;

/**
 * Plain holder with no behaviour of its own. It is normally built once per inflated row and then
 * reused each time that row is bound again.
 */
public class ArtistScheduleHolder {
	public View rootView;
	public View addButton;
	public ImageView addImage;
	public TextView addText;
	public TextView timeText;
	public TextView stageText;
	public RelativeLayout stageContainer;
	public TextView multiParticipantsText;
	public ViewGroup multiContainer;
	public ViewGroup alertContainer;
	public TextView alertText;
	public ViewGroup ticketsContainer;
	public TextView dayText;
	public TextView dateText;
	public ViewGroup alertMessageContainer;
	public TextView alertMessageText;
	public ViewGroup reviewsContainer;
	public ViewGroup writeReviewContainer;
	public RatingHolder ratingView;
	public TextView reviewsText;
	public TextView ticketsRemainingText;
	public TextView tag1Text;
	public TextView tag2Text;
	public View sideColorView;
	public TextView eventTypeText;
	public RelativeLayout eventTypeContainer;
	public RelativeLayout registerContainer;
	
	public ArtistScheduleHolder(View view) {
		// Keeps the row itself, so the whole row can be reached through the holder as well as
		// through its children.
		rootView = view;
		// Kept as a plain View with no cast, so any view type in the layout may carry this id.
		addButton = view.findViewById(ResourceIds.artist_detail_schedule_add_btn);
		addImage = (ImageView)view.findViewById(ResourceIds.artist_detail_schedule_add_img);
		addText = (TextView)view.findViewById(ResourceIds.artist_detail_schedule_add_txt);
		timeText = (TextView)view.findViewById(ResourceIds.artist_detail_schedule_time);
		stageText = (TextView)view.findViewById(ResourceIds.artist_detail_schedule_event_stage);
		stageContainer = (RelativeLayout) view.findViewById(ResourceIds.artist_detail_schedule_stage_container);
		multiParticipantsText = (TextView) view.findViewById(ResourceIds.artist_detail_schedule_multi_participants);
		multiContainer = (ViewGroup)view.findViewById(ResourceIds.artist_detail_schedule_multi_container);
		alertContainer = (ViewGroup)view.findViewById(ResourceIds.artist_detail_schedule_alert_container);
		alertText = (TextView)view.findViewById(ResourceIds.artist_detail_schedule_alert_text);
		ticketsContainer = (ViewGroup)view.findViewById(ResourceIds.artist_detail_schedule_tickets_container);
		dayText = (TextView)view.findViewById(ResourceIds.artist_detail_schedule_day);
		dateText = (TextView)view.findViewById(ResourceIds.artist_detail_schedule_date);
		alertMessageContainer = (ViewGroup)view.findViewById(ResourceIds.artist_detail_schedule_alert_message_container);
		alertMessageText = (TextView)view.findViewById(ResourceIds.artist_detail_schedule_alert_message_txt);
		reviewsContainer = (ViewGroup)view.findViewById(ResourceIds.artist_detail_schedule_reviews_container);
		writeReviewContainer = (ViewGroup)view.findViewById(ResourceIds.artist_detail_schedule_write_review_container);
		// The view found under this id must be of type RatingHolder, or the cast throws here and
		// the holder is never built.
		ratingView = (RatingHolder)view.findViewById(ResourceIds.artist_detail_rating);
		reviewsText = (TextView)view.findViewById(ResourceIds.artist_detail_reviews);
		ticketsRemainingText = (TextView)view.findViewById(ResourceIds.artist_detail_schedule_tickets_remaining);
    	tag1Text = (TextView) view.findViewById(ResourceIds.artist_detail_schedule_tag1);
    	tag2Text = (TextView) view.findViewById(ResourceIds.artist_detail_schedule_tag2);
    	// This line and the next use ids that lack the artist_detail_schedule prefix. The row
    	// layout must still contain views with those ids, or these two fields are null.
    	sideColorView = view.findViewById(ResourceIds.event_type_side_color);
    	eventTypeText = (TextView) view.findViewById(ResourceIds.event_list_item_type);
    	// Typed as RelativeLayout rather than ViewGroup, like the stage and register containers,
    	// so the views behind these ids must be RelativeLayouts.
    	eventTypeContainer = (RelativeLayout) view.findViewById(ResourceIds.artist_detail_schedule_event_type_container);
    	registerContainer = (RelativeLayout) view.findViewById(ResourceIds.artist_detail_schedule_register_container);
	}
}
