package com.bridania.master.camera;

import android.os.AsyncTask;

import com.bridania.master.camera.filter.Filter;

import java.util.List;

class FilterListLoadTask extends AsyncTask<Object, Void, List<Filter>> {
    final FilterFragment filterFragment;

    FilterListLoadTask(FilterFragment filterFragment) {
        this.filterFragment = filterFragment;
    }

    @Override
    protected List<Filter> doInBackground(Object... params) {
        return loadFilters(params);
    }

    @Override
    protected void onPostExecute(List<Filter> result) {
        showFilters(result);
    }

    /**
     * Runs on the background thread because it queries the database.
     */
    protected List<Filter> loadFilters(Object... params) {
        // Now we pull all the filter attributes
        return Filter.loadAll(filterFragment.getActivity());
    }

    protected void showFilters(List<Filter> result) {
        super.onPostExecute(result);

        filterFragment.filterList.setAdapter(new FilterAdapter(result));

        // Select & apply the default filter
        final int defaultPosition = 0;
        // Position 0 is always the no-filter, since Filter.loadAll inserts it first.
        filterFragment.filterList.setItemChecked(defaultPosition, true);
    }
}
