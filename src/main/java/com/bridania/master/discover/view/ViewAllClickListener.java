/*
 * Forwards a click on a group's view-all view to its listener, reading the group's type and title
 * at click time.
 */
package com.bridania.master.discover.view;

import android.view.View;

class ViewAllClickListener implements View.OnClickListener {
    final DiscoverGroupView group;

    ViewAllClickListener(DiscoverGroupView group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        if (group.listener != null) {
            group.listener.onViewAllClicked(group.discoverType, group.title);
        }
    }
}
