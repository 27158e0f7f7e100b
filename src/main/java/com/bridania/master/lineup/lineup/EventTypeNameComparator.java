/*
 * Orders event type models by name, compared in lower case with the US locale. The stored loader
 * plays no part in a comparison.
 */
package com.bridania.master.lineup.lineup;

import com.bridania.master.model.EventTypeModel;

import java.util.Comparator;
import java.util.Locale;

class EventTypeNameComparator implements Comparator {
    final AbstractEventTypeLoader owner;

    EventTypeNameComparator(AbstractEventTypeLoader loader) {
        this.owner = loader;
    }

    @Override
    public int compare(Object left, Object right) {
        return compareNames((EventTypeModel) left, (EventTypeModel) right);
    }

    public int compareNames(EventTypeModel typeA, EventTypeModel typeB) {
        // Names must be non-null. "jazz" sorts before "Rock" because both are lower-cased first.
        return typeA.getName().toLowerCase(Locale.US).compareTo(typeB.getName().toLowerCase(Locale.US));
    }
}
