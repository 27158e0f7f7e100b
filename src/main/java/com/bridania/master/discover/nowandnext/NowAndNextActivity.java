/*
 * Screen that hosts NowAndNextListFragment in the content frame, with drawers disabled and the
 * now-and-next title.
 */
package com.bridania.master.discover.nowandnext;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseActivity;

public class NowAndNextActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDrawersEnabled(false);
        setTitle(ResourceIds2.nowandnext_title);

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.add(ResourceIds.content_frame, Fragment.instantiate(this, NowAndNextListFragment.class.getName()));
            ft.commit();
        }

    }
}
