/*
 * On click, clears the schedule container, sets the fragment's hasSpecificEvent flag and rebuilds
 * the schedule with true as the first argument.
 */
package com.bridania.master.lineup.artist;

import android.view.View;

class CollapseClickListener implements View.OnClickListener {

    final ArtistDetailFragment fragment;

    CollapseClickListener(ArtistDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getScheduleContainer().removeAllViews();
        fragment.hasSpecificEvent = true;
        fragment.populateSchedule(true, false);
    }
}
