package com.bridania.master.retail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ag;

import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;

/**
 * Screen whose only content is a new ExcludedPOIFragment.
 */
public class ExcludedPOIActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ag ft = f().a();
        ft.a(ResourceIds.content_frame,
                Fragment.instantiate(this, ExcludedPOIFragment.class.getName()));
        ft.b();
    }

}
