package com.bridania.master.social;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Class serves as the OnItemClickListener passed into the ListView and calls up to 
 * the containing activity
 *
 */
class BaseListItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Passes every item click to the owning activity's onListItemClick. The cast assumes the
     * listener is attached only to a ListView.
     */
    final BaseListActivity activity;

    BaseListItemClickListener(final BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        this.activity.onListItemClick((ListView)parent, view, position, id);
    }
}
