/*
 * Limits the lineup to the one event type passed as "lineup_filter_id" in the arguments, hides the
 * filter menu, and keeps its scroll position and load under this class's own simple name.
 */
package com.bridania.master.lineup.lineup;

import android.os.Bundle;

import com.bridania.master.util.BundleUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleEventTypeLineupFragment extends IncludeLineupFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This follows super.onCreate, which turns the menu on, so the spinner never appears here.
        setHasOptionsMenu(false);
    }

    @Override
    protected List<Long> getFilterIds() {
        List<Long> ids = new ArrayList<>();
        ids.add(BundleUtils.getValue("lineup_filter_id", -3l, getArguments()));
        return ids;
    }

    @Override
    protected String getStateKeyBase() {
        return SingleEventTypeLineupFragment.class.getSimpleName();
    }
}
