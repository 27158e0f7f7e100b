/*
 * Opens the stage screen for a tapped stage-list row. The row's tag must hold the stage id as a
 * Long, which StageListAdapter.getView sets. The adapter's filter id is forwarded, so the stage
 * screen filters its lineup the same way.
 */
package com.bridania.master.lineup.stage;

import android.content.Intent;
import android.view.View;

import com.bridania.master.ActivityClasses;

class StageClickListener implements View.OnClickListener {

    final StageListAdapter adapter;

    StageClickListener(StageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ActivityClasses.getStageActivity(view.getContext()));
        intent.putExtra("StageId", (Long) view.getTag());
        intent.putExtra("lineup_filter_id", adapter.filterId);
        adapter.context.startActivity(intent);
    }
}
