/*
 * Hosts an ExcludedPOIFragment in the content frame and finishes when that fragment reports
 * completion through ActionCallback.
 */
package com.bridania.master.retail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;

public class ExcludedPOIActivity extends BaseActivity implements ActionCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the fragment manager restores the existing fragment, so another one is
        // not added.
        if (savedInstanceState != null) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(ResourceIds.content_frame,
                Fragment.instantiate(this, ExcludedPOIFragment.class.getName()));
        ft.commit();
    }

    @Override
    public void onComplete() {
        finish();
    }

}
