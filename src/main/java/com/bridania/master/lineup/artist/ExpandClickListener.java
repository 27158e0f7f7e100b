package com.bridania.master.lineup.artist;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {

    final ArtistDetailFragment fragment;

    ExpandClickListener(ArtistDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Clears the schedule before repopulating so rows are not duplicated, then shows every event.
     */
    @Override
    public void onClick(View view) {
        fragment.getScheduleContainer().removeAllViews();
        fragment.hasSpecificEvent = false;
        fragment.populateSchedule(false, false);
    }

}
