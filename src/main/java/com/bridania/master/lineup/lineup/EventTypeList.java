/*
 * Holds a loaded list of event types as a cache result. Loaders in this package add to the
 * package-private field directly. The getter returns that same list.
 */
package com.bridania.master.lineup.lineup;

import com.bridania.master.model.EventTypeModel;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.ArrayList;
import java.util.List;

public class EventTypeList implements ModelResult {
    final List<EventTypeModel> eventTypes = new ArrayList();

    public List<EventTypeModel> getEventTypes() {
        return this.eventTypes;
    }
}
