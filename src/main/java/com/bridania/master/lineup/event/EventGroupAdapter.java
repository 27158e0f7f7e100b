/*
 * Adapts an EventDataSet to event rows in the event_type_group_list_item layout. getView inflates
 * or reuses a row, tags it with the event id, binds it through the static bindView, and attaches
 * an ArtistOpenClickListener that reads that tag back. bindView queries DatabaseQueries and
 * PreferenceProvider on every bind. The schedules setting is read once in the constructor, so a
 * change to it shows only in a new adapter.
 */
package com.bridania.master.lineup.event;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.colors.ActionBarColors;
import com.bridania.master.model.Artist;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Event;
import com.bridania.master.model.Tag;
import com.bridania.master.util.ImageLoader2;

import java.util.List;

public class EventGroupAdapter extends BaseDataAdapter {

	private final static String TAG = EventGroupAdapter.class.getSimpleName();
	
	/**
	 * View tag keys: holderKey stores the row's EventGroupItemHolder and eventIdKey the event id
	 * that the click listener reads.
	 */
	protected static final int holderKey = ResourceIds.holder;
	protected static final int eventIdKey = ResourceIds.event_id;
	protected static final int eventViewTaskKey = ResourceIds.event_view_task;
	/**
	 * When true, getView prefixes each title with its one-based position.
	 */
	protected boolean numbered = false;
	
	protected ImageLoader2 imageLoader = new ImageLoader2();
	protected EventDataSet data;
	protected Database database;
	protected boolean hideSchedule;

	@Override
	public Object getItem(int position) {
		return getEvent(position);
	}

	/**
	 * Binds to the active database at construction; a null data set or null events list makes
	 * getCount return 0.
	 */
	public EventGroupAdapter(EventDataSet data) {
		this.data = data;
		database = DatabaseProvider.getActiveDatabase(); 
		hideSchedule = ! PreferenceProvider.getSessionPrefs().isSchedulesEnabled();
		Log.d("Lumenfest", "hide schedule value = " + hideSchedule);
	}

	@Override
	public int getCount() {
		if (! hasData() ) {
			return 0;
		}
		return data.events.size();
	}

	public Event getEvent(int position) {
		// No bounds check; positions must lie between 0 and getCount() minus 1.
		return data.events.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getEvent(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reads data.events without the hasData check, relying on the list to ask only for
		// positions below getCount.
		Event e = data.events.get(position);
		EventGroupItemHolder holder;
		Context context = parent.getContext();
		
		if (convertView == null) {
			LayoutInflater factory = LayoutInflater.from(context);
			int eventItemLayout = Layout.event_type_group_list_item;
			convertView = factory.inflate(eventItemLayout, parent, false);
			holder = new EventGroupItemHolder(convertView);
			convertView.setTag(holderKey, holder);
		} else {
			holder = (EventGroupItemHolder) convertView.getTag(holderKey);
		}

		// Set on every bind, reused rows included, so a recycled row opens the artist of its
		// current event rather than the previous one.
		convertView.setTag(eventIdKey, e.getId());
		Artist artist = data.artistsById.get(e.getArtistId());
		convertView.setTag(e.getId());
		Log.d("Lumenfest", "hide schedule value = " + hideSchedule);
		bindView(position, holder, e, artist, database, imageLoader, parent.getContext(), hideSchedule);
		convertView.setOnClickListener(new ArtistOpenClickListener(this));
		
		// Reads back the title bindView just set, so the prefix is added once per bind and never
		// piles up: position 2 titled Opening shows 3. Opening.
		String name = holder.name.getText().toString();

		if (numbered) {
			name = (position + 1) + ". " + name;
		}
		holder.name.setText(name);

		return convertView;
	}

	/**
	 * Static so a holder can be bound without an adapter instance; each block sets its view's
	 * visibility on every path because reused rows keep the previous event's state.
	 */
	public static void bindView(int position, EventGroupItemHolder holder, Event e, Artist artist, Database database, ImageLoader2 imageLoader, Context context, boolean hideSchedule) {
		holder.name.setText(e.getTitle());
		// Multi-artist events get the scheduled item color from ActionBarColors; all others get
		// the not-scheduled list color.
		if (e.isMultiArtist()) {
			holder.name.setTextColor(ActionBarColors.getScheduledItemColor(context));
		} else {
			holder.name.setTextColor(context.getResources().getColor(R.color.lineup_list_item_not_scheduled));
		}
		
		holder.name.setTag(e.getId());
		
		
		// The placeholder shows until ImageLoader2 puts the artist's list image into this view, so
		// a reused row does not keep the previous image meanwhile.
		holder.image.setImageResource(R.drawable.list_view_default_ic);
		imageLoader.load(artist.getListViewImage(), holder.image);
		
		// Stage
		String stageName = DatabaseQueries.getStageName(database, e.getStageId());
		
		holder.stage.setText(stageName);
		holder.stage.setVisibility(View.VISIBLE);
		
		// Schedules
		if (hideSchedule) {
			holder.schedules.setVisibility(View.GONE);
		} else {
			// For example, 12 schedules gives 12 followed by the scheduled label.
			String text = e.getScheduleCount() + " " + context.getString(ResourceIds2.scheduled_label);
			
			holder.schedules.setText(text);
			holder.schedules.setVisibility(View.VISIBLE);
		}
		
		
		
		// Featured image
		if (e.isFeatured()) {
			holder.featuredImage.setVisibility(View.VISIBLE);
		} else {
			holder.featuredImage.setVisibility(View.GONE);
		}
		
		// tickets remaining if there
		if (PreferenceProvider.getMainPrefs().hasTicketsRemaining()) {
			holder.ticketsRemaining.setVisibility(View.VISIBLE);
			// The available count is cast to int, dropping any fraction, before the seats
			// remaining label is appended.
			holder.ticketsRemaining.setText((int)e.getTicketsAvailable() + " "+context.getString(ResourceIds2.seats_remaining_label));
		}
		else
			holder.ticketsRemaining.setVisibility(View.GONE);
		
		// tickets if there
		if(e.getTicketingUrl() != null && e.getTicketingUrl().length() > 1 && PreferenceProvider.getMainPrefs().isTicketsEnabled()) {
			// Shown only when getTicketingUrl has more than one character and tickets are enabled;
			// that value is kept as the container's tag.
			holder.getTicketsContainer.setVisibility(View.VISIBLE);
			// Paid events get the featured buy background, others the secondary button background.
			if (e.isPaid()) {
				holder.getTicketsText.setBackgroundResource(R.drawable.featured_buy_btn);
				holder.getTicketsText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.featured_buy_ic), null, null, null);
			} else {
				holder.getTicketsText.setBackgroundResource(R.drawable.sec_btn);
				holder.getTicketsText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.featured_buy_ic), null, null, null);
			}
			holder.getTicketsContainer.setTag(e.getTicketingUrl());
		}
		else {
			holder.getTicketsContainer.setVisibility(View.GONE);
		}
		
		// Status
		if (e.getTicketStatus() != null && e.getTicketStatus().length() > 1) {
			holder.ticketStatus.setText(e.getTicketStatus());
			holder.ticketStatus.setVisibility(View.VISIBLE);
		} else {
			holder.ticketStatus.setVisibility(View.GONE);
		}
		
		// tags
		List<Tag> tags = DatabaseQueries.getEventTags(e.getId(), false);
		// Any tag replaces the stage and schedule lines, which is why this block runs after them;
		// only the first two tags are shown.
		if (tags.size() > 0) {
			holder.stage.setVisibility(View.GONE);
			holder.schedules.setVisibility(View.GONE);
			holder.tag1.setText(tags.get(0).getDisplayName());
			holder.tag1.setVisibility(View.VISIBLE);
			if(tags.size() > 1 && tags.get(1) != null) {
				holder.tag2.setText(tags.get(1).getDisplayName());
				holder.tag2.setVisibility(View.VISIBLE);
			} else {
				holder.tag2.setVisibility(View.GONE);
			}
		} else {
			holder.tag1.setVisibility(View.GONE);
			holder.tag2.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void pause() {
		Log.d(TAG, "Event adapter onPause");
	}

	@Override
	public void resume() {
		Log.d(TAG, "Event adapter onResume");
	}

	private boolean hasData() {
		return data != null && data.events != null;
	}
	
}
