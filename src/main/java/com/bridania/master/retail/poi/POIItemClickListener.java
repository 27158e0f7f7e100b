/*
 * Opens the POI detail screen when a list row is tapped, passing that row's POI id as poi_id and
 * starting the activity from the adapter's context.
 */
package com.bridania.master.retail.poi;

import android.content.Intent;
import android.view.View;

import com.bridania.master.ActivityClasses;
import com.bridania.master.model.POI;

class POIItemClickListener implements View.OnClickListener{

    final POIListAdapter adapter;
    final POI poi;

    POIItemClickListener(POIListAdapter adapter, POI poi){
        this.adapter = adapter;
        this.poi = poi;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ActivityClasses.getPoiDetailActivity(view.getContext()));
        intent.putExtra("poi_id", poi.getId());
        adapter.context.startActivity(intent);
    }
}
