/*
 * Builds a list of events ranked by schedule count, highest first, for the lineup row layout of
 * WhatsHotAdapter. loadEvents loads every event id from the active database and resolves each
 * event and its artist through ModelCore. When a filter is set, it keeps only events of that event
 * type, and it records each kept event's artist in artistsById. bindView reads events by position
 * and takes the artist from artistsById. getArtistIntent loads the event again to build a detail
 * intent that carries both the artist id and the event id.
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
import com.bridania.master.model.Artist;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.saves.ScheduledEvent;
import com.bridania.master.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class WhatsHotEventSource implements WhatsHotArtistSource {
    /**
     * Filled directly by loadEvents; the position in this list is the row position.
     */
    public List<Event> events = new ArrayList<>();
    /**
     * Holds only the artists of kept events, so several events by one artist share one entry.
     */
    public Map<Long, Artist> artistsById = new HashMap<>();

    private Context context;

    /**
     * Reassigned from resources on every bindView call.
     */
    private String scheduledLabel;

    public WhatsHotEventSource(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WhatsHotEventSource loadEvents(Context context, long curTimestampFilter) {
        WhatsHotEventSource returnObj = new WhatsHotEventSource(context);

        Database db = DatabaseProvider.getActiveDatabase();
        ModelCore modelCore = ModelCore.getInstance();
        List<Long> eventIds = DatabaseQueries.getAllEventIds(db);

        // An exception from either lookup lands in the catch, which logs it and drops only that
        // event.
        for (long eventId : eventIds) {
            try {
                Event modEvent = (Event) modelCore.getModel(Model.ModelType.EVENT, eventId);
                // The artist is looked up by the event's getArtistId value, and bindView reads
                // artistsById with that same value.
                Artist modArtist = (Artist) modelCore.getModel(Model.ModelType.ARTIST, modEvent.getArtistId());

                // There's a current filter in use?
                if (curTimestampFilter != -3L) {
                    // Does this event match the current filter?
                    if (modEvent.getEventTypeId() != curTimestampFilter) {
                        // With filter 5, an event of type 4 is skipped here.
                        continue;
                    }
                }

                // The event and its artist are added together, so bindView finds an artistsById
                // entry for every listed event.
                returnObj.events.add(modEvent);
                returnObj.artistsById.put(modArtist.getId(), modArtist);
            } catch (Exception ex) {
                Log.e(WhatsHotFragment.TAG, "Null model returned for event id " + eventId, ex);
            }
        }

        // Sorted after filtering, so the ranks shown in bindView follow the schedule count in descending
        // order.
        Collections.sort(returnObj.events, new ScheduleCountComparator());

        return returnObj;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Intent getArtistIntent(int position) {
        // Only the event's id is taken from the list, and the event is loaded again from
        // ModelCore.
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

        // Passes both ids, so the detail screen gets the artist together with the specific event.
        return ArtistDetailActivity.createIntent(context, artistId, eventId);
    }

    @Override
    public void bindView(int position, WhatsHotViewHolder holder, ImageLoader2 imageLoader) {
        Event event = events.get(position);
        Artist artist = artistsById.get(event.getArtistId());

        // The rank is position plus one, so the highest schedule count shows as "1. ".
        holder.nameView.setText((position + 1) + ". " + artist.getTitle());

        ScheduledEvent scheduledEvent = new ScheduledEvent(event.getId());
        // The name color reflects whether this event is in the user's schedule.
        int scheduledColor = scheduledEvent.isScheduled() ? (context.getResources().getColor(R.color.lineup_list_item_scheduled)) : (context.getResources().getColor(R.color.lineup_list_item_not_scheduled));
        holder.nameView.setTextColor(scheduledColor);

        long eventDate = event.getScheduleCount();

        scheduledLabel = context.getString(ResourceIds2.scheduled_label);

        // Shows the event's schedule count followed by the scheduled label.
        holder.likesView.setText(eventDate + " " + scheduledLabel);
        // Every row's count uses the not-liked color, whatever the like or schedule state.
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
}
