/*
 * Opens StageActivity for the stage whose label was tapped, passing its id as the StageId extra
 * and starting it from the adapter's context.
 */
package com.bridania.master.grid;

import android.content.Intent;
import android.view.View;

import com.bridania.master.lineup.stage.StageActivity;

class StageClickListener implements View.OnClickListener {

    final GridViewAdapter adapter;
    final long stageId;

    StageClickListener(GridViewAdapter adapter, long stageId) {
        this.adapter = adapter;
        this.stageId = stageId;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(adapter.context, StageActivity.class);
        intent.putExtra("StageId", stageId);
        adapter.context.startActivity(intent);
    }
}
