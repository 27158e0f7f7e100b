/*
 * Builds the name-sorted list of event types that have at least one artist. The list can be
 * limited to a given set of ids or can exclude them. register() loads it under "EventTypes" plus a
 * suffix. save() hands the list to the fragment's filterSource and rebuilds the options menu.
 */
package com.bridania.master.lineup.lineup;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.EventTypeModel;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.Collections;
import java.util.List;

public class FilteredEventTypeLoader extends AbstractEventTypeLoader {
    /**
     * Appended to "EventTypes" to form the cache key, so loaders with different suffixes are
     * cached under different keys.
     */
    private String cacheKeySuffix;
    /**
     * Null means no id filter, so every event type that has artists is kept.
     */
    private List<Long> eventTypeIds;
    /**
     * When true, the listed ids are removed. When false, only the listed ids are kept. It has no
     * effect while eventTypeIds is null.
     */
    private boolean excludeMode;
    final LineupFragment fragment;

    public FilteredEventTypeLoader(LineupFragment fragment, List<Long> eventTypeIds, boolean exclude, String cacheKey) {
        this.fragment = fragment;
        this.eventTypeIds = eventTypeIds;
        this.excludeMode = exclude;
        this.cacheKeySuffix = cacheKey;
    }

    public FilteredEventTypeLoader(LineupFragment fragment) {
        this.fragment = fragment;
        this.eventTypeIds = null;
        this.excludeMode = false;
    }

    @Override
    public void register() {
        // Replaces the base class key with one that includes the suffix.
        ModelCore.getInstance().loadAsync("EventTypes" + this.cacheKeySuffix, this);
    }

    @Override
    public ModelResult latest() {
        EventTypeList result = new EventTypeList();
        Database db = DatabaseProvider.getActiveDatabase();
        ModelCore core = ModelCore.getInstance();
        for (Long typeId : DatabaseQueries.getEventTypeIdsSorted(db)) {
            EventTypeModel eventType;
            long eventTypeId = typeId.longValue();
            try {
                eventType = (EventTypeModel) core.getModel(ModelType.EVENT_TYPE, eventTypeId);
            } catch (Exception e) {
                e.printStackTrace();
                // A model that fails to load is printed and its id skipped.
                continue;
            }
            // An event type with no artist is dropped in every mode.
            if (DatabaseQueries.getArtistIdsByEventType(db, eventTypeId).size() > 0) {
                // Example: types 1, 2 and 3 all have artists and the ids are [3]. Exclude mode
                // keeps 1 and 2. Include mode keeps only 3.
                if (this.eventTypeIds != null) {
                    if (this.excludeMode) {
                        if (!this.eventTypeIds.contains(eventType.getId())) {
                            result.eventTypes.add(eventType);
                        }
                    } else if (this.eventTypeIds.contains(eventType.getId())) {
                        result.eventTypes.add(eventType);
                    }
                } else {
                    result.eventTypes.add(eventType);
                }
            }
        }
        // The query's order is replaced by case-insensitive name order.
        Collections.sort(result.eventTypes, new FilteredEventTypeComparator(this));
        // Kept so that the inherited wrap() can copy the list without reloading it.
        this.eventTypes = result;
        return result;
    }

    @Override
    public void save(ModelResult result) {
        // Ignored once the fragment has no activity. Otherwise the fragment receives the list, and
        // supportInvalidateOptionsMenu() is called on its activity.
        if (this.fragment.getActivity() != null) {
            // The result is cast, so it must be an EventTypeList.
            this.fragment.filterSource = (EventTypeList) result;
            this.fragment.getActivity().supportInvalidateOptionsMenu();
        }
    }
}
