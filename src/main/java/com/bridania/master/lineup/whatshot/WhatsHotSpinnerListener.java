/*
 * Routes spinner selections to the fragment by item id. The most-liked, my-likes and
 * most-scheduled ids each call the matching show method. Any other id does nothing, and clearing
 * the selection does nothing.
 */
package com.bridania.master.lineup.whatshot;

import android.view.View;
import android.widget.AdapterView;

import com.bridania.master.ResourceIds;

class WhatsHotSpinnerListener implements AdapterView.OnItemSelectedListener {

    final WhatsHotFragment fragment;

    WhatsHotSpinnerListener(WhatsHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (id == ResourceIds.whats_hot_most_liked) {
            fragment.showMostLiked();
        } else if (id == ResourceIds.whats_hot_my_likes) {
            fragment.showMyLikes();
        } else if (id == ResourceIds.whats_hot_most_scheduled) {
            fragment.showMostScheduled();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

}
