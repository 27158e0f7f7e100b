/*
 * Sends an analytics event each time a group's pager comes to rest. The event carries the discover
 * category, scroll action and page label strings plus the current page index. Selection and
 * scroll-progress callbacks do nothing.
 */
package com.bridania.master.discover.view;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;

import com.bridania.master.ResourceIds2;
import com.bridania.master.analytics.Analytics;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final DiscoverGroupView group;

    PageChangeListener(DiscoverGroupView group) {
        this.group = group;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // Only the idle state is reported, so one event follows each settled swipe; a drag that
        // snaps back still sends one.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int position = group.pager.getCurrentItem();

            Resources resources = group.getResources();
            Analytics.sendEvent(
                    group.getContext(),
                    resources.getString(ResourceIds2.analytics_category_discover),
                    resources.getString(ResourceIds2.analytics_action_scroll),
                    resources.getString(ResourceIds2.analytics_label_discover_page),
                    position
            );
        }
    }
}
