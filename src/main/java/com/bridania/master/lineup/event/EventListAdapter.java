/*
 * Adapts an EventDataSet to event rows in the event_list_item layout, adding event type coloring
 * and register and ticket buttons. getView inflates or reuses a row, tags it with the event id,
 * binds it through the static bindView and attaches an ItemClickListener, which opens the artist
 * or reports the choice to selectionListener. filterByDays swaps in a new data set for a stage and
 * time range and then notifies the list.
 */
package com.bridania.master.lineup.event;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.bridania.master.model.ScheduleDay;
import com.bridania.master.model.Tag;
import com.bridania.master.util.ImageLoader2;

import java.util.List;

public class EventListAdapter extends BaseDataAdapter {

    private final static String TAG = EventListAdapter.class.getSimpleName();

    /**
     * Tag keys: holderKey holds the row's EventListItemHolder, eventIdKey the event id that
     * ItemClickListener reads.
     */
    protected static final int holderKey = ResourceIds.holder;
    protected static final int eventIdKey = ResourceIds.event_id;
    protected static final int eventViewTaskKey = ResourceIds.event_view_task;
    protected boolean numbered = false;

    protected ImageLoader2 imageLoader = new ImageLoader2();
    protected EventDataSet data;
    protected Database database;
    protected boolean hideSchedule;

    // when set, item clicks are passed here instead of opening the artist screen
    OnEventArtistSelectedListener selectionListener;

    @Override
    public Object getItem(int position) {
        return getEvent(position);
    }

    /**
     * Reads the schedules setting here; hideSchedule is set only by the constructors, so it stays
     * fixed for this adapter's life.
     */
    public EventListAdapter(EventDataSet data) {
        this.data = data;
        this.database = DatabaseProvider.getActiveDatabase();
        hideSchedule = ! PreferenceProvider.getSessionPrefs().isSchedulesEnabled();
        Log.d("Lumenfest", "hide schedule value = " + hideSchedule);
    }

    /**
     * Same as the one-argument constructor, plus numbering of titles by position.
     */
    public EventListAdapter(EventDataSet data, boolean numbered) {
        this(data);
        this.numbered = numbered;
        hideSchedule = ! PreferenceProvider.getSessionPrefs().isSchedulesEnabled();
        Log.d("Lumenfest", "hide schedule value = " + hideSchedule);

    }

    /**
     * Returns the current data set, which filterByDays may have replaced.
     */
    public EventDataSet getData() {
        return data;
    }

    @Override
    public int getCount() {
        if (! hasData() ) {
            return 0; 
        }
        return data.events.size();
    }

    public Event getEvent(int position) {
        // Positions are not checked; they must lie below getCount().
        return data.events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getEvent(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Event e = data.events.get(position);
        EventListItemHolder holder;
        Context context = parent.getContext();

        if (convertView == null) {
            LayoutInflater factory = LayoutInflater.from(context);
            int eventItemLayout = Layout.event_list_item;
            convertView = factory.inflate(eventItemLayout, parent, false);
            holder = new EventListItemHolder(convertView);
            convertView.setTag(holderKey, holder);
        } else {
            holder = (EventListItemHolder) convertView.getTag(holderKey);
        }

        // Set on every bind so a recycled row reports its current event when tapped.
        convertView.setTag(eventIdKey, e.getId());
        Artist artist = data.artistsById.get(e.getArtistId());
        convertView.setTag(e.getId());
        Log.d("Lumenfest", "hide schedule value = " + hideSchedule);
        bindView(position, holder, e, artist, database, imageLoader, parent.getContext(), hideSchedule);
        // A new listener on every bind; it holds the adapter, so it sees a selectionListener
        // assigned later.
        convertView.setOnClickListener(new ItemClickListener(this));

        // The title was just reset by bindView, so numbering never stacks: position 0 titled
        // Headliner shows 1. Headliner.
        String name = holder.name.getText().toString();

        if (numbered) {
            name = (position + 1) + ". " + name;
        }
        holder.name.setText(name);

        return convertView;
    }

    public void filterByDays(long stageId, ScheduleDay startDay, ScheduleDay endDay) {
        // A null start day means from time 0 and a null end day means up to Long.MAX_VALUE, so
        // passing both null leaves the time range open at both ends.
        long dayStartTime = (startDay == null) ? 0 : startDay.getStartTime();
        long dayEndTime = (endDay == null) ? Long.MAX_VALUE : endDay.getEndTime();


        List<Long> eventIds = DatabaseQueries.getEventIdsInTimeRangeByStage(DatabaseProvider.getActiveDatabase(), stageId, dayStartTime, dayEndTime);
        // Replaces the data set rather than filtering the current one, loading sorted events and
        // their artists again.
        data = EventDataSet.loadEventsDefault(eventIds, DatabaseProvider.getActiveDatabase());

        // Without this the list keeps drawing the old rows and count.
        notifyDataSetChanged();
    }

    /**
     * Binds one event into a holder; each section sets visibility on both paths because rows are
     * reused, and the tag section must stay last because it hides stage and schedules.
     */
    public static void bindView(int position, EventListItemHolder holder, Event e, Artist artist, Database database, ImageLoader2 imageLoader, Context context, boolean hideSchedule) {
        holder.name.setText(e.getTitle());
        if (e.isMultiArtist()) {
            holder.name.setTextColor(ActionBarColors.getScheduledItemColor(context));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.lineup_list_item_not_scheduled));
        }

        holder.name.setTag(e.getId());


        holder.image.setImageResource(R.drawable.list_view_default_ic);
        // The placeholder stays until ImageLoader2 puts the artist's list image into this view.
        imageLoader.load(artist.getListViewImage(), holder.image);

        // Stage
        String stageName = DatabaseQueries.getStageName(database, e.getStageId());

        // A null or empty stage name hides the stage line instead of showing a blank one.
        if (stageName != null && ! stageName.isEmpty()) {
            holder.stage.setText(stageName);
            holder.stage.setVisibility(View.VISIBLE);
        } else {
            holder.stage.setVisibility(View.GONE);
        }

        // Schedules
        if (hideSchedule) {
            holder.schedules.setVisibility(View.GONE);
        } else {
            String text = e.getScheduleCount() + " " + context.getString(ResourceIds2.scheduled_label);

            holder.schedules.setText(text);
            holder.schedules.setVisibility(View.VISIBLE);
        }




        // The type color and the type name are both looked up by event type id on every bind.
        String typeColor = DatabaseQueries.getEventTypeColor(database, Long.valueOf(e.getEventTypeId()));

        // event type label and side color, hidden if session pref set
        if (typeColor != null && ! typeColor.isEmpty()&& ! PreferenceProvider.getSessionPrefs().isHideEventTypeColoring()) {
            holder.type.setVisibility(View.VISIBLE);
            holder.sideColor.setVisibility(View.VISIBLE);
            // parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException on text
            // it cannot parse.
            int color = Color.parseColor(typeColor);
            holder.type.setTextColor(color);
            holder.type.setText(DatabaseQueries.getEventTypeName(database, Long.valueOf(e.getEventTypeId())));
            // Uses the left compound drawable; mutate gives this view its own drawable state so
            // the tint does not reach other views sharing the resource, and clearing the filter
            // first drops any earlier tint.
            Drawable d = holder.type.getCompoundDrawables()[0];
            d.mutate().setColorFilter(null);
            d.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            // setCompoundDrawables keeps the drawable's existing bounds, so the tinted icon keeps
            // its size.
            holder.type.setCompoundDrawables(d, null, null, null);
            holder.sideColor.setBackgroundColor(color);
        } else {
            holder.type.setVisibility(View.GONE);
            // INVISIBLE, unlike GONE, keeps the strip's space in the layout.
            holder.sideColor.setVisibility(View.INVISIBLE);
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
            // The available count is cast to int before the seats remaining label is appended, so
            // 40 shows as 40 followed by that label.
            holder.ticketsRemaining.setText((int)e.getTicketsAvailable() + " "+context.getString(ResourceIds2.seats_remaining_label));
        }
        else
            holder.ticketsRemaining.setVisibility(View.GONE);

        // tickets if there
        if(e.getTicketingUrl() != null && e.getTicketingUrl().length() > 1 && PreferenceProvider.getMainPrefs().isTicketsEnabled()) {
            // Shown only for a ticketing URL longer than one character with tickets enabled; the
            // click opens that URL through GetTicketsClickListener.
            holder.getTicketsContainer.setVisibility(View.VISIBLE);

            holder.getTicketsContainer.setTag(e.getTicketingUrl());
            holder.getTicketsContainer.setOnClickListener(new GetTicketsClickListener(e));
        }
        else {
            holder.getTicketsContainer.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats null and empty alike.
        boolean showRegisterBtn = ! TextUtils.isEmpty(e.getRegistrationUrl());
        // Register shows only when getRegistrationUrl is non-empty; while hidden the container cannot be
        // clicked, so no listener is set then.
        holder.registerContainer.setVisibility(showRegisterBtn ? View.VISIBLE : View.GONE);

        if(showRegisterBtn){
            holder.registerContainer.setOnClickListener(new RegisterClickListener(e));
        }

        // Status
        if (e.getTicketStatus() != null && e.getTicketStatus().length() > 1) {
            // The status shows only when it is longer than one character.
            holder.ticketStatus.setText(e.getTicketStatus());
            holder.ticketStatus.setVisibility(View.VISIBLE);
        } else {
            holder.ticketStatus.setVisibility(View.GONE);
        }

        // tags
        List<Tag> tags = DatabaseQueries.getEventTags(e.getId(), false);

        // Tags take the place of stage and schedules; only the first two are shown, and a missing
        // or null second tag hides tag2.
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
        return this.data != null && this.data.events != null;
    }
}
