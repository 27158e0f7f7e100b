/*
 * Shows one POI: reads its id from the intent and looks up its map pin category name in the active
 * database. That name becomes the screen title and is also used to build the POIFragment.
 */
package com.bridania.master.retail;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.retail.poi.POIFragment;

public class SingleRetailActivity extends BaseActivity {

    /**
     * Intent extra for the POI ID to see
     */
    public static String POI_ID_KEY = "poi_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long poiId = getIntent().getExtras().getLong(POI_ID_KEY, 0L);
        String category = DatabaseQueries.getMapPinCategoryName(DatabaseProvider.getActiveDatabase(), poiId);
        setTitle(category);
        // Only on first creation; after re-creation the fragment manager restores the fragment, so
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(ResourceIds.content_frame, POIFragment.readInternalId(category));
            transaction.commit();
        }
    }

}
