/*
 * Hosts the POI list screen with the side drawers turned off. On a fresh start it copies the
 * poi_list_id long array from the launching Intent into the arguments of a new POIFragment and
 * adds that fragment to the content frame. After re-creation it adds nothing, because the fragment
 * manager restores the fragment that is already there.
 */
package com.bridania.master.retail.poi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;

public class POIActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDrawersEnabled(false);
        
        if (savedInstanceState == null) {
            final long[] pois = getIntent().getExtras().getLongArray("poi_list_id");
            final Bundle args = new Bundle();
            args.putLongArray("poi_list_id", pois);
            
            // Create the fragment
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            final Fragment artistsFragment = Fragment.instantiate(this, POIFragment.class.getName(), args);
            
            // Put the POI list fragment into the content frame
            ft.add(ResourceIds.content_frame, artistsFragment);
            
            ft.commit();                
        }        
    }
}
