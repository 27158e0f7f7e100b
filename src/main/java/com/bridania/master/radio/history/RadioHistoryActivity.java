/*
 * Hosts the radio history list fragment in the content frame with the navigation drawers turned
 * off, and closes itself when the home action is pressed.
 */
package com.bridania.master.radio.history;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;

public class RadioHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDrawersEnabled(false);

        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // A new RadioHistoryFragment is instantiated on first creation only; re-creation restores it.
            ft.add(ResourceIds.content_frame, Fragment.instantiate(this, RadioHistoryFragment.class.getName()));
            ft.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home action finishes the activity and reports the item as handled; any other
            // item falls through to the base class.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
