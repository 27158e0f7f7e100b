/*
 * Builds a ranked list of the artists the user has liked, which a list adapter reads by position.
 * loadArtists reads the liked ids from the user database and resolves each artist and its events
 * through ModelCore. It drops artists that have no event of the selected event type, unless no
 * filter is in use, and then sorts the rest by popularity score, highest first. getCount,
 * getArtistIntent and bindView all index that sorted list by the same position, so the rank
 * printed in a row is always its position plus one.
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
import com.bridania.master.saves.ArtistLike;
import com.bridania.master.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LikedArtistRankingList implements WhatsHotArtistSource {

    /**
     * Filled and sorted only by loadArtists; a row position indexes this list directly.
     */
    private List<Artist> artists = new ArrayList<>();
    /**
     * Maps each kept artist id to every event that loaded for it, including events outside the
     * current filter.
     */
    private Map<Long, List<Event>> artistEvents = new HashMap<>();

    private Context context;
    private String likesLabel;
    private String likeLabel;

    /**
     * Holds the application context, which outlives any single activity, for resource lookups and
     * intent creation.
     */
    public LikedArtistRankingList(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns a fresh instance on every call; the active database and user database must be
     * available when it runs.
     */
    public static LikedArtistRankingList loadArtists(Context context, long curTimestampFilter) {
        LikedArtistRankingList returnObj = new LikedArtistRankingList(context);

        Database db = DatabaseProvider.getActiveDatabase();
        Database userDb = DatabaseProvider.getActiveUserDatabase();
        ModelCore modelCore = ModelCore.getInstance();
        List<Long> likedArtistIds = ArtistLike.getLikedIds(userDb);

        for (long artistId : likedArtistIds) {
            Artist artist;
            // If the artist lookup throws, the id is logged and skipped, and the loop continues
            // with the next liked id.
            try {
                artist = (Artist) modelCore.getModel(Model.ModelType.ARTIST, artistId);
            } catch (Exception ex) {
                Log.e(WhatsHotFragment.TAG, "Null model returned for artist id " + artistId, ex);
                continue;
            }

            List<Event> eventList = new ArrayList<>();
            boolean eventInCurTimestampFilter = false;
            // If an event lookup throws, that event is printed and skipped, so eventList can be
            // shorter than the id list.
            for (long eventId : DatabaseQueries.getEventIdsForArtist(db, artistId)) {
                try {
                    Event event = (Event) modelCore.getModel(Model.ModelType.EVENT, eventId);
                    eventList.add(event);
                    // The filter is compared with the event type id: with filter 2, an artist is
                    // kept once any one of its events has type 2.
                    if (event.getEventTypeId() == curTimestampFilter) {
                        eventInCurTimestampFilter = true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // -3 means no timestamp filter is in use
            if (curTimestampFilter != -3L && !eventInCurTimestampFilter) {
                continue;
            }

            returnObj.artists.add(artist);
            returnObj.artistEvents.put(artistId, eventList);
        }

        // Sorted once after filtering, so positions, and therefore the printed ranks, follow
        // popularity.
        Collections.sort(returnObj.artists, new ArtistLikesComparator2());

        return returnObj;
    }

    @Override
    public int getCount() {
        return artists.size();
    }

    @Override
    public Intent getArtistIntent(int position) {
        Artist artist = artists.get(position);

        return ArtistDetailActivity.createIntent(context, artist.getId());
    }

    @SuppressWarnings("deprecation")
    @Override
    public void bindView(int position, WhatsHotViewHolder holder, ImageLoader2 imageLoader) {
        Artist artist = artists.get(position);

        // Position 0 shows as "1. " followed by the title.
        holder.nameView.setText((position + 1) + ". " + artist.getTitle());
        // The name color depends on whether the artist is in the user's schedule.
        int artistLineUpColor  = artist.isInMySchedule() ? (context.getResources().getColor(R.color.lineup_list_item_scheduled)) : (context.getResources().getColor(R.color.lineup_list_item_not_scheduled));
        holder.nameView.setTextColor(artistLineUpColor);

        long likes = artist.getPopularityScore();
        // Both labels are read again from resources on every bind.
        likeLabel = context.getString(ResourceIds2.like_label);
        likesLabel = context.getString(ResourceIds2.likes_label);

        ArtistLike artistLike = new ArtistLike(artist.getId());
        // Only exactly 1 takes the singular label: 1 gives "1 " plus the like label, while 0 and 2
        // take the plural.
        holder.likesView.setText(String.valueOf(likes) + ((likes == 1) ? (" " + likeLabel) : " " + likesLabel));
        // The count is tinted by whether the current user has liked this artist.
        holder.likesView.setTextColor(artistLike.isLiked() ? (context.getResources().getColor(R.color.lineup_list_item_liked)) : ((context.getResources().getColor(R.color.lineup_list_item_not_liked))));
        // A reused row's likes view follows the current likes
        // setting.
        if (!PreferenceProvider.getSessionPrefs().isLikesEnabled()) {
            holder.likesView.setVisibility(View.INVISIBLE);
        } else {
            holder.likesView.setVisibility(View.VISIBLE);
        }

        // Hidden first, so a reused row does not keep an alert icon left by the previous artist.
        holder.alertIcon.setVisibility(View.GONE);
        if (PreferenceProvider.getDefaultPrefs().hasArtistAlert(artist.getId())) {
            holder.alertIcon.setVisibility(View.VISIBLE);
        }

        // Resets the image to the placeholder before requesting the artist's image, so a reused
        // row does not start out with another artist's picture.
        holder.imageView.setImageResource(R.drawable.list_view_default_ic);
        imageLoader.load(artist.getListViewImage(), holder.imageView);
    }
}
