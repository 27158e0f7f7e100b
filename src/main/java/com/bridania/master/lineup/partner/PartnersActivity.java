/*
 * Hosts the partner list: it sets an upper-cased title and, on first creation only, adds a
 * PartnersFragment to the content frame.
 */
package com.bridania.master.lineup.partner;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseActivity;

public class PartnersActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(ResourceIds2.partners_title).toUpperCase());
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second copy.
        if (savedInstanceState != null) return;

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(ResourceIds.content_frame, PartnersFragment.newInstance());
        ft.commit();
    }
}
