/*
 * Sorts stages by getOrder() ascending for the side labels, returning 1, 0 or -1 from direct
 * comparisons; for example orders 3 and 5 give -1.
 */
package com.bridania.master.grid;

import com.bridania.master.model.Stage;

import java.util.Comparator;

class StageOrderComparator implements Comparator {

    final GridViewAdapter adapter;

    StageOrderComparator(GridViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        Stage stageA = (Stage) lhs;
        Stage stageB = (Stage) rhs;
        return compareStageOrder(stageA, stageB);
    }

    public int compareStageOrder(Stage a, Stage b) {
        return (a.getOrder() > b.getOrder()) ? 1 : (a.getOrder() == b
                .getOrder()) ? 0 : -1;
    }
}
