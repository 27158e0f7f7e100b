/*
 * Builds an event list ordered by tickets available, in the direction a SortOrder gives, for the
 * event row layout of WhatsHotAdapter. loadSortedEvents creates the instance and stores it in the
 * static field current before loading. It fills events and artistsById the same way as the
 * schedule-count source, then sorts with EventSortComparator, which reads current.sortOrder, so
 * current has to be assigned before that sort. bindEventView reads the lists held by current
 * rather than those of its own instance and hands each row to EventListAdapter.bindView. Each call
 * to loadSortedEvents replaces current for every reader.
 */
package com.bridania.master.lineup.whatshot;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bridania.master.R;
import com.bridania.master.ResourceIds2;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.lineup.event.EventListAdapter;
import com.bridania.master.lineup.event.EventListItemHolder;
import com.bridania.master.model.Artist;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.saves.ScheduledEvent;
import com.bridania.master.colors.ActionBarColors;
import com.bridania.master.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Event list source ordered by getTicketsAvailable in sortOrder. The adapter binds it with the event list
 * layout through bindEventView.
 */
class WhatsHotSortedEventSource implements WhatsHotArtistSource {
    /**
     * Filled by loadSortedEvents; the position in this list is the row position.
     */
    public List<Event> events = new ArrayList<>();
    /**
     * Holds only the artists of kept events, keyed by artist id.
     */
    public Map<Long, Artist> artistsById = new HashMap<>();
    /**
     * EventSortComparator reads this through the static current, not through the instance being
     * sorted.
     */
    SortOrder sortOrder;

    private Context context;

    /**
     * Holds the most recently loaded source; both EventSortComparator and bindEventView read it.
     */
    static WhatsHotSortedEventSource current;

    public WhatsHotSortedEventSource(Context context,SortOrder sortOrder) {
        this.context = context.getApplicationContext();
        this.sortOrder=sortOrder;
    }

    public static WhatsHotSortedEventSource loadSortedEvents(Context context, SortOrder sortOrder, long curTimestampFilter) {
        // Assigned first because the comparator used at the end of this method reads sortOrder
        // from this field.
        current = new WhatsHotSortedEventSource(context, sortOrder);

        Database db = DatabaseProvider.getActiveDatabase();
        ModelCore modelCore = ModelCore.getInstance();
        List<Long> eventIds = DatabaseQueries.getAllEventIds(db);

        for (long eventId : eventIds) {
            try {
                Event modEvent = (Event) modelCore.getModel(Model.ModelType.EVENT, eventId);
                // The artist is looked up by getArtistId. A failure in either lookup drops only
                // this event.
                Artist modArtist = (Artist) modelCore.getModel(Model.ModelType.ARTIST, modEvent.getArtistId());

                // There's a current filter in use?
                if (curTimestampFilter != -3L) {
                    // Does this event match the current filter?
                    if (modEvent.getEventTypeId() != curTimestampFilter) {
                        // -3 disables the filter; with filter 5, an event of type 4 is skipped
                        // here.
                        continue;
                    }
                }

                // The event and its artist are added together, so artistsById has an entry for
                // every listed event.
                current.events.add(modEvent);
                current.artistsById.put(modArtist.getId(), modArtist);
            } catch (Exception ex) {
                Log.e(WhatsHotFragment.TAG, "Null model returned for event id " + eventId, ex);
            }
        }

        // The order depends on current.sortOrder, and ASC puts the smallest getTicketsAvailable first.
        Collections.sort(current.events, new EventSortComparator());

        // The returned object is the same one now stored in current.
        return current;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Intent getArtistIntent(int position) {
        // Only the id is taken from the list, and the event is loaded again from ModelCore.
        Event event = events.get(position);
        long eventId = event.getId();
        long artistId;

        try {
            Event eventModel = (Event) ModelCore.getInstance().getModel(Model.ModelType.EVENT, eventId);

            artistId = eventModel.getArtistId();
        } catch (Exception ex) {
            ex.printStackTrace();

            // The caller receives null when the event lookup throws.
            return null;
        }

        // Passes both ids, so the detail screen opens on this artist and event.
        return ArtistDetailActivity.createIntent(context, artistId, eventId);
    }

    @Override
    public void bindView(int position, WhatsHotViewHolder holder, ImageLoader2 imageLoader) {
        Event event = events.get(position);
        Artist artist = artistsById.get(event.getArtistId());

        // The rank is position plus one, in the order the current sort direction gives.
        holder.nameView.setText((position + 1) + ". " + artist.getTitle());

        ScheduledEvent scheduledEvent = new ScheduledEvent(event.getId());
        // Scheduled rows take their color from ActionBarColors, and unscheduled rows use the fixed
        // resource color.
        int scheduledColor = scheduledEvent.isScheduled() ? (ActionBarColors.getScheduledItemColor(context)) : (context.getResources().getColor(R.color.lineup_list_item_not_scheduled));
        holder.nameView.setTextColor(scheduledColor);

        // The getTicketsAvailable value is shown as the seat count after a cast to int.
        int seatsRemaining = (int) event.getTicketsAvailable();

        // Read from resources on every bind.
        String seatsRemainingLabel = context.getString(ResourceIds2.seats_remaining_label);

        holder.likesView.setText(seatsRemaining + " " + seatsRemainingLabel);
        holder.likesView.setTextColor(context.getResources().getColor(R.color.lineup_list_item_not_liked));

        // Reset first, so a reused row does not keep a previous artist's alert icon.
        holder.alertIcon.setVisibility(View.GONE);
        if (PreferenceProvider.getDefaultPrefs().hasArtistAlert(artist.getId())) {
            holder.alertIcon.setVisibility(View.VISIBLE);
        }

        // The placeholder is set before the load request, so a reused row does not begin with
        // another artist's image.
        holder.imageView.setImageResource(R.drawable.list_view_default_ic);
        imageLoader.load(artist.getListViewImage(), holder.imageView);
    }

    /**
     * This is the row binder that WhatsHotAdapter uses for this source. It indexes current's
     * lists, so the row at a position comes from the latest load.
     */
    public void bindEventView(int position, EventListItemHolder holder, ImageLoader2 imageLoader) {
        Event event = current.events.get(position);
        Artist artist = current.artistsById.get(event.getArtistId());
        // The active database is fetched on every bind and passed on to the shared event row
        // binder.
        Database db = DatabaseProvider.getActiveDatabase();

        EventListAdapter.bindView(position, holder, event, artist, db, imageLoader, context, false);
    }
}
