/*
 * Forwards every click on the view it is set on to the activity's toggleDrawer with
 * DrawerGravity.RIGHT.
 */
package com.bridania.master.map;

import android.view.View;

import com.bridania.master.base.DrawerGravity;

class RightArrowClickListener implements View.OnClickListener {
    final MapTabActivity activity;

    RightArrowClickListener(MapTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleDrawer(DrawerGravity.RIGHT);
    }

}
