/*
 * Builds the Most Liked ranking. load collects the lineup artists that pass the day filter, keeps
 * each one's events, and sorts the artists by popularity score, highest first. The fragment then
 * reads the list through the WhatsHotArtistSource methods, where a position indexes the sorted
 * artists, so row 0 is the top-ranked artist.
 */
package com.bridania.master.lineup.whatshot;

import android.content.Context;
import android.content.Intent;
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
import com.bridania.master.saves.ArtistLike;
import com.bridania.master.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ArtistRankingList implements WhatsHotArtistSource {

    private final Context appContext;
    private String likeLabel;
    private String likesLabel;

    private final List<Artist> artists = new ArrayList<>();
    private final Map<Long, List<Event>> artistEvents = new HashMap<>();

    public ArtistRankingList(Context context) {
        // Keeps only the application context, so the list holds no reference to the activity that
        // built it.
        appContext = context.getApplicationContext();
    }

    /**
     * Synchronized on the class, so two loads never run at once. An artist whose model fails to
     * load is skipped. An event that fails to load is left out of that artist's events and cannot
     * qualify the artist.
     */
    public synchronized static ArtistRankingList load(Context context, final long filterId) {
        ArtistRankingList list = new ArtistRankingList(context);

        Database activeDB = DatabaseProvider.getActiveDatabase();
        ModelCore modelCore = ModelCore.getInstance();
        for (long artistId : DatabaseQueries.getLineupArtistIds(activeDB)) {
            Artist artist = null;
            try {
                artist = (Artist) modelCore.getModel(Model.ModelType.ARTIST,
                        artistId);
            } catch (Exception ex) {
                ex.printStackTrace();
                continue;
            }
            List<Event> events = new ArrayList<Event>();
            boolean showForDay = false;
            for (long eventId : DatabaseQueries.getEventIdsForArtist(
                    activeDB, artistId)) {
                Event event = null;
                try {
                    event = (Event) modelCore.getModel(Model.ModelType.EVENT,
                            eventId);
                    events.add(event);
                    // One matching event type is enough: with filterId 2, an artist with events of
                    // types 1 and 2 is kept, and both events are stored.
                    if (event.getEventTypeId() == filterId) {
                        showForDay = true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            // A filter id of -3 keeps every artist
            if (filterId == -3 || showForDay) {
                list.artists.add(artist);
                list.artistEvents.put(artistId, events);
            }
        }

        Collections.sort(list.artists, new ArtistLikesComparator());

        return list;
    }


    @Override
    public int getCount() {
        return artists.size();
    }

    @Override
    public Intent getArtistIntent(int position) {
        Artist artist = artists.get(position);
        Intent intent = ArtistDetailActivity.createIntent(appContext, artist.getId());
        return intent;
    }

    @Override
    public void bindView(int position, WhatsHotViewHolder holder, ImageLoader2 imageLoader) {
        Artist artist = artists.get(position);
        // The rank is the 1-based position, so position 0 shows "1. " before the title.
        holder.nameView.setText((position + 1) + ". " + artist.getTitle());
        holder.nameView.setTextColor(artist.isInMySchedule() ? appContext.getResources().getColor(R.color.lineup_list_item_scheduled) : appContext.getResources().getColor(R.color.lineup_list_item_not_scheduled));

        String likesString = "";
        long artistLikes = artist.getPopularityScore();
        likeLabel = appContext.getString(ResourceIds2.like_label);
        likesLabel = appContext.getString(ResourceIds2.likes_label);
        ArtistLike artistLike = new ArtistLike(artist.getId());
        likesString = Long.toString(artistLikes);
        // Exactly 1 uses the singular label; any other count, including 0, uses the plural.
        likesString += (artistLikes == 1 ? (" " + likeLabel) : (" " + likesLabel));
        holder.likesView.setText(likesString);
        holder.likesView.setTextColor(artistLike.isLiked() ? appContext.getResources().getColor(R.color.lineup_list_item_liked) : appContext.getResources().getColor(R.color.lineup_list_item_not_liked));

        // The likes view is shown only while likes are enabled.
        if (PreferenceProvider.getSessionPrefs().isLikesEnabled()) {
            holder.likesView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space the likes text takes in the row.
            holder.likesView.setVisibility(View.INVISIBLE);
        }

        // Reset first so a holder reused from an artist with an alert does not keep the icon.
        holder.alertIcon.setVisibility(View.GONE);
        if (PreferenceProvider.getDefaultPrefs().hasArtistAlert(artist.getId())) {
            holder.alertIcon.setVisibility(View.VISIBLE);
        }
        // The default drawable is set before the loader is asked for this artist's image,
        // replacing whatever image the reused holder showed.
        holder.imageView.setImageResource(R.drawable.list_view_default_ic);
        imageLoader.displayImage(artist.getListViewImage(), holder.imageView);
    }

}
