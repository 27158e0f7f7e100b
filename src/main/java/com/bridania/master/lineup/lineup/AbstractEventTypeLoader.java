/*
 * Builds the name-sorted list of event type models that the model cache serves. register() asks
 * ModelCore to load it asynchronously under the key "EventTypes", with this object as the store.
 * latest() reads each event type id from the active database, fetches each model, sorts the list
 * and keeps it in eventTypes. wrap() hands out a fresh list holding the same models, running
 * latest() first if no list exists yet.
 */
package com.bridania.master.lineup.lineup;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.EventTypeModel;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.Collections;

public abstract class AbstractEventTypeLoader implements CacheStore {
    /**
     * Holds the last list built by latest(). It is null until latest() first runs, and wrap()
     * reads it.
     */
    protected EventTypeList eventTypes;

    public void register() {
        ModelCore.getInstance().loadAsync("EventTypes", this);
    }

    @Override
    public ModelResult latest() {
        EventTypeList result = new EventTypeList();
        Database db = DatabaseProvider.getActiveDatabase();
        ModelCore core = ModelCore.getInstance();
        for (Long typeId : DatabaseQueries.getEventTypeIdsSorted(db)) {
            long eventTypeId = typeId.longValue();
            try {
                result.eventTypes.add((EventTypeModel) core.getModel(ModelType.EVENT_TYPE, eventTypeId));
            } catch (Exception e) {
                // An id whose model cannot be loaded is printed and skipped, so the list can be
                // shorter than the id query's result.
                e.printStackTrace();
            }
        }
        // Replaces the query's order with case-insensitive name order.
        Collections.sort(result.eventTypes, new EventTypeNameComparator(this));
        this.eventTypes = result;
        return result;
    }

    @Override
    public ModelResult wrap(ModelResult input) {
        // This new list is filled with the cached models, so changes to the returned list leave
        // eventTypes unchanged.
        EventTypeList out = new EventTypeList();
        if (this.eventTypes == null) {
            latest();
        }
        for (EventTypeModel eventType : this.eventTypes.eventTypes) {
            out.eventTypes.add(eventType);
        }
        return out;
    }
}
