package com.bridania.master.lineup.lineup;

import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.Artist;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Excludes the event types returned by {@link #getFilterIds()} from the lineup.
 *
 * Extending classes simply need to supply a collection of event type ids to exclude,
 * and a storekey for that filter combination.
 *
 * This will load artists that have at least one event whose event type is not one of the given ids.
 */
public abstract class ExcludeLineupFragment extends LineupFragment {

    private static final String logTag = ExcludeLineupFragment.class.getSimpleName();

    @Override
    protected String getStateKey(){
        return getStateKeyBase();
    }

    protected abstract String getStateKeyBase();

    /**
     * An artist is kept only if it passes isArtistVisible and has at least one loadable event
     * whose value is not in getFilterIds().
     */
    @Override
    public ModelResult latest() {
        Log.d(logTag, "DataSet load called.");
        LineupResult result = new LineupResult();

        Database sqlite = DatabaseProvider.getActiveDatabase();
        ModelCore modelCore = ModelCore.getInstance();
        // This must be refreshed before isArtistVisible runs, since that method reads the shared
        // static map.
        filterStates = getFilterStates();
        List<Long> accessibleStuff = DatabaseQueries.getLineupArtistIds(sqlite);

        List<Long> disallowedEventTypeIds = getFilterIds();

        for (Long id : accessibleStuff) {
            Artist artist;
            try {
                artist = (Artist) modelCore.getModel(ModelType.ARTIST, id);
            } catch (Exception e1) {
                e1.printStackTrace();
                // Artists that fail to load are left out of the result.
                continue;
            }
            if (isArtistVisible(artist)) {

                List<Long> eventIdsByArtist = DatabaseQueries.getEventIdsByArtist(sqlite, id);
                for (Long eventId : eventIdsByArtist) {
                    Event event;
                    try {
                        event = (Event) modelCore.getModel(ModelType.EVENT, eventId);
                    } catch (Exception e) {
                        Log.e(logTag,"Somehow an EventArtist was mapped to a non-existent Event (removed event that is)",e);
                        // An event that fails to load neither adds nor rules out its artist.
                        continue;
                    }

                    long eventType = event.getEventTypeId();
                    if (!(disallowedEventTypeIds.contains(eventType))) {
                        result.artists.add(artist);
                        // The loop stops at the first qualifying event, so each artist is added at
                        // most once.
                        break;
                    }
                }

            }
        }
        // The states are stored with the result so wrap() can reload when they differ from the
        // current ones.
        result.likedStates.putAll(filterStates);
        Collections.sort(result.artists, new ExcludeArtistComparator(this));
        lineupData = result;
        return lineupData;
    }


    /**
     * Gets all event types and returns a Map of these such that they will each hold a boolean flag
     * that indicates the selection state of the type in the event type filter
     */
    @Override
    public Map<Long, Boolean> getFilterStates() {
        List<Long> eventTypeIdsSorted = DatabaseQueries.getEventTypeIdsSorted(DatabaseProvider.getActiveDatabase());
        Map<Long, Boolean> filterStates = new HashMap<Long, Boolean>();

        // Excluded types get no entry. They never appear as filter states, and an event of such a
        // type can never make isArtistVisible pass.
        eventTypeIdsSorted.removeAll(getFilterIds());

        for (long id : eventTypeIdsSorted) {
            // -3 is the default when no lineup_filter_id argument was given. In that case each
            // type's selection comes from the saved preferences; otherwise only the type equal to
            // filterId is selected.
            if (filterId == -3) {
                filterStates.put(id, !PreferenceProvider.getDefaultPrefs().isHidden(id));
            } else {
                filterStates.put(id, filterId == id);
            }
        }
        return filterStates;
    }

    @Override
    protected FilteredEventTypeLoader createLoader() {
        // This passes true here, where IncludeLineupFragment passes false, with the same filter
        // ids and state key as this fragment.
        return new FilteredEventTypeLoader(this,getFilterIds(),true,getStateKey());
    }

    /**
     * Get all event type ids that should be filtered OUT of the lineup search. This does imply that
     * the lineup will be made up of the events that are NOT mapped to these event type ids.
      * @return all event type ids that should be filtered out
     */
    protected abstract List<Long> getFilterIds();

}
