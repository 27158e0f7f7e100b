/*
 * Base pager adapter with one page per event from an EventDataSource; each page view doubles as
 * its own key object. Subclasses build the pages and decide how to refresh.
 */
package com.bridania.master.discover.nowandnext;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.model.Event;

public abstract class EventPagerAdapter extends PagerAdapter {

    protected EventDataSource dataSource;

    public EventPagerAdapter(EventDataSource dataSource){
        super();
        this.dataSource = dataSource; 
    }

    @Override
    public int getCount() {
        // With no data source the count is -1, so hasNoEvents reports false rather than treating
        // it as empty.
        return (this.dataSource != null ? this.dataSource.events.size() : -1);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    protected Event getEvent(int position) {
        // Positions at or past the end of the list give null instead of an index exception.
        return position < this.dataSource.events.size() ? this.dataSource.events.get(position) : null;
    }

    public abstract void refresh();

    protected boolean hasNoEvents() {
        return getCount() == 0;
    }
}
