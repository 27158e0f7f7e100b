/*
 * Checks the two feature tours reached from the side menu. The paged tour's last page starts a
 * feedback email when tapped. The older single-image tour advances on horizontal swipes and wraps
 * around.
 */
package com.bridania.master.demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.bridania.master.R;
import com.bridania.master.ResourceIds;
import com.bridania.master.SideMenu;

@RunWith(RobolectricTestRunner.class)
public class BridaniaFeaturesTest {
    /** The menu's App features: the tour's last page, "Join Us Today!", writes the feedback email. */
    @Test
    public void lastPageWritesFeedbackEmail() {
        // SideMenu.tap builds the intent the menu entry would start, so the screen opens as it
        // would from the menu.
        BridaniaFeaturesActivity activity = Robolectric.buildActivity(BridaniaFeaturesActivity.class, SideMenu.tap("App features")).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(ResourceIds.bridania_view_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // Idling lets the pager create and attach the last page's fragment before it is searched
        // for.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Join Us Today!", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        // Only the fragment marked with the last_page argument is clicked, because the pager may
        // keep neighbouring pages alive too.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getBoolean("last_page")) {
                page.getView().findViewById(ResourceIds.parent_layout).performClick();
            }
        }
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"hello@studio.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /** The menu's App tour: the old tour moves on with a swipe of more than 100 pixels and wraps from the last feature to the first. */
    @Test
    public void oldTourSwipesAndWraps() {
        BridaniaFeaturesOld activity = Robolectric.buildActivity(BridaniaFeaturesOld.class, SideMenu.tap("App tour")).setup().get();
        View parent = activity.findViewById(ResourceIds.parent_layout);
        for (int i = 0; i < 10; i++) {
            // Each swipe goes down at x 400 and up at x 250, a 150-pixel move, past the 100-pixel
            // threshold. The assertion expects the tenth swipe to leave the first image showing.
            activity.onTouch(parent, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 0, 0));
            activity.onTouch(parent, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 250, 0, 0));
        }
        assertEquals(R.drawable.features_image0, shadowOf(((ImageView) activity.findViewById(ResourceIds.view_flipper)).getDrawable()).getCreatedFromResId());
    }
}
