/*
 * Turns taps in the discover sections into navigation calls on the fragment's listener. Each item
 * tap first logs an analytics event with the item's position, and the handler then dispatches on
 * the item's model type.
 */
package com.bridania.master.discover;

import android.content.res.Resources;

import com.bridania.master.ResourceIds2;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.discover.DiscoverViewAllFragment.DiscoverType;
import com.bridania.master.discover.view.DiscoverViewAllListener;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.Model;

class DiscoverItemClickHandler implements DiscoverViewAllListener {
    final DiscoverMultiFragment fragment;

    DiscoverItemClickHandler(DiscoverMultiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewAllClicked(DiscoverType type, String title) {
        fragment.listener.openViewAll(type, title);
    }

    @Override
    public void onItemClicked(DiscoverItem item, int position) {
        Resources resources = this.fragment.getResources();

        Analytics.sendEvent(this.fragment.getActivity(), resources.getString(ResourceIds2.analytics_category_discover),
            resources.getString(ResourceIds2.analytics_action_touch),
            resources.getString(ResourceIds2.analytics_label_discover_item), position);

        Model.ModelType type = item.getModelType();

        // Events open the detail screen of the event's artist, passing the event id; artists and
        // POIs open their own detail screen by item id; any other model type does nothing.
        switch (type) {
            case EVENT: {
                // The cast relies on every EVENT item being an Event instance.
                long id = ((Event) item).getArtistId();
                this.fragment.listener.openArtistDetailForEvent(id, item.getId());
            }
            break;

            case ARTIST: {
                long id = item.getId();
                this.fragment.listener.openArtistDetail(id);
            }
            break;
            case POI: {
                long id = item.getId();
                this.fragment.listener.openPoiDetail(id);
            }
            break;
        }
    }
}
