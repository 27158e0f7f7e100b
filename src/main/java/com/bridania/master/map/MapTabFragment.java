/*
 * Holds a map-screen tab and, before each attach, empties the pin-type views in the activity's
 * slide-over panel, leaving the rest of attaching to TabFragmentHolder.
 */
package com.bridania.master.map;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.bridania.master.ResourceIds;
import com.bridania.master.fragment.TabFragmentHolder;

public class MapTabFragment<T extends Fragment> extends TabFragmentHolder<T> {
    final MapTabActivity activity;

    public MapTabFragment(MapTabActivity activity, Activity parentActivity,
            String tag, Class fragmentClass, Fragment swipeFragment, Bundle fragmentArgs) {
        super(parentActivity, tag, fragmentClass, swipeFragment, fragmentArgs);
        this.activity = activity;
    }

    public MapTabFragment(MapTabActivity activity, Activity parentActivity,
            String tag, Class fragmentClass, Bundle fragmentArgs) {
        // Passes null where the other constructor takes a swipe fragment.
        super(parentActivity, tag, fragmentClass, null, fragmentArgs);
        this.activity = activity;
    }

    @Override
    public void attach(FragmentTransaction transaction) {
        // The pin-types holder may be absent from the slide-over view, hence the null check, and
        // it is emptied before super.attach runs.
        LinearLayout pinTypesHolder = (LinearLayout)activity.getSlideOverView().findViewById(
                ResourceIds.pin_types_holder);
        if(pinTypesHolder != null) {
            pinTypesHolder.removeAllViews();
        }
        super.attach(transaction);
    }
}
