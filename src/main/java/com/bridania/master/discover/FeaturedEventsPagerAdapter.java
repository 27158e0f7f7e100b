package com.bridania.master.discover;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Event;
import com.bridania.master.util.AppUtils;

import java.util.List;

/**
 * One page per featured event; the event list is loaded only once, at construction.
 */
public class FeaturedEventsPagerAdapter extends PagerAdapter {

    private List<Event> events;

    /**
     * Instantiate the events and load them into the adapter
     */
    public FeaturedEventsPagerAdapter() {
        super();
        loadEvents();
    }

    /**
     * Load events from the static factory for events
     */
    private void loadEvents() {
        events = Event.FACTORY.loadFeaturedEvents();
    }

    /**
     * Get the number of items in the adapter
     *
     * @return Number of items in the adapter
     */
    public int getCount() {
        // A null event list counts as zero pages.
        int count = 0;
        if (events != null) {
            count = events.size();
        }
        return count;
    }

    /**
     * Custom method to return an event object given a position
     *
     * @param position Position of an item in the adapater
     * @return Event object
     */
    public Event getEvent(int position) {
        // Returns null when no list is loaded; an out-of-range position still throws.
        Event ret = null;
        if (events != null) {
            ret = events.get(position);
        }
        return ret;
    }

    /**
     * Destroy the view item
     *
     * @param container ViewGroup
     * @param position  Position of the item in the adapter
     * @param object    An instance of a View
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view that createItemView added to the container.
        container.removeView((View) object);
    }

    /**
     * Create and instance of the view item
     *
     * @param container ViewGroup
     * @param position  Position of the object in the data set to create a View item
     * @return A View of a given object
     */
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned view is both the page and the key that isViewFromObject matches.
        return createItemView(container, position);
    }

    /**
     * Determine if two objects are from the same source
     *
     * @param view   View to compare
     * @param object Object to compare
     * @return True if the View and Object are from the same source, false otherwise
     */
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own keys, so identity is enough.
        return view == object;
    }

    /**
     * Generate a featured event view item
     *
     * @param container ViewGroup to inflate the view item
     * @param position  Position of the object in the data set to create a View item
     * @return an inflated View item
     */
    public View createItemView(ViewGroup container, int position) {
        //inflate our layout for this item
        View v = LayoutInflater.from(container.getContext())
                .inflate(Layout.featured_event_item, null, false);
        //get out data object
        Event ev = getEvent(position);
        String stage = DatabaseQueries.getStageName(DatabaseProvider.getActiveDatabase(), ev.getStageId());

        //stick our data in the view
        TextView title = (TextView) v.findViewById(ResourceIds.featured_event_item_title);
        TextView loc = (TextView) v.findViewById(ResourceIds.featured_event_item_stage);
        TextView time = (TextView) v.findViewById(ResourceIds.featured_event_item_time);

        title.setText(ev.getTitle());
        loc.setText(stage);
        // Month abbreviation and two-digit day, then a space and the time.
        String timeL = AppUtils.formatDate(ev.getStartTime(), "MMM dd") + " " + AppUtils.formatTime(ev.getStartTime());

        time.setText(timeL);

        //include this in the list
        container.addView(v);

        // Every page opens the same screen, whichever event was tapped.
        v.setOnClickListener(new FeaturedEventClickListener(this, container));

        return v;
    }
}
