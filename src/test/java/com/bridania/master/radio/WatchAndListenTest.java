package com.bridania.master.radio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.bridania.master.ResourceIds2;

@RunWith(RobolectricTestRunner.class)
public class WatchAndListenTest {
    /** Watch & Listen opens on the radio tab, followed by one video tab. */
    @Test
    public void radioTabThenVideoTab() {
        WatchAndListenTabActivity activity = Robolectric.buildActivity(WatchAndListenTabActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.getViewPager().getAdapter().getCount());
        assertEquals(activity.getString(ResourceIds2.watch_radio), activity.getViewPager().getAdapter().getPageTitle(0));
        assertEquals(RadioFragment.class, activity.getSupportFragmentManager().getFragments().get(0).getClass());
    }
}
