/*
 * Handles a tap on a featured event page by starting FeaturedEventsActivity from the context of
 * the pager's container.
 */
package com.bridania.master.discover;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.lineup.feature.FeaturedEventsActivity;

class FeaturedEventClickListener implements android.view.View.OnClickListener {
    final FeaturedEventsPagerAdapter adapter;
    final ViewGroup group;

    FeaturedEventClickListener(FeaturedEventsPagerAdapter eventspageradapter, ViewGroup viewgroup) {
        adapter = eventspageradapter;
        group = viewgroup;
    }

    public void onClick(View view) {
        // The intent carries no extras, so whichever featured item is tapped, the same screen
        // opens.
        Intent intent = new Intent(group.getContext(), FeaturedEventsActivity.class);
        group.getContext().startActivity(intent);
    }
}
