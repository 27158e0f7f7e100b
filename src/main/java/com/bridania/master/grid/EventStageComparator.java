package com.bridania.master.grid;

import com.bridania.master.model.Event;
import com.bridania.master.model.Stage;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.Model;

import java.util.Comparator;

/**
 * Orders events for the grid, so that rows collected later in GridViewAdapter follow stage order.
 */
class EventStageComparator implements Comparator{
    final GridViewFragment fragment;

    EventStageComparator(GridViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        Event eventA = ((Event) lhs);
        Event eventB = ((Event) rhs);
        return compareEvents(eventA, eventB);
    }

    // Orders by stage order, then by start time
    public int compareEvents(Event a, Event b) {
        try {
            // getStageId() is used as the stage id, the same as in GridViewAdapter.
            Stage stageA = (Stage)ModelCore.getInstance().getModel(Model.ModelType.STAGE, a.getStageId());
            Stage stageB = (Stage)ModelCore.getInstance().getModel(Model.ModelType.STAGE, b.getStageId());
            // The difference is returned, so a negative value puts a first.
            int sortVal = (int)(stageA.getOrder() - stageB.getOrder());

            if (sortVal != 0) {
                return sortVal;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Same stage, or the lookup failed, so events are ordered by getStartTime(), earliest
        // first.
        return (int)(a.getStartTime() - b.getStartTime());
    }
}
