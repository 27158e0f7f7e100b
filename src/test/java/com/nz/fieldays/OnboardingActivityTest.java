/*
 * Tests the five-page onboarding. It steps through the pages with their own buttons and reads the
 * position header's colours and the stored choices. It also checks that a Facebook sign-in carries
 * onto the social and sharing pages, and that the launch decision skips onboarding once it is
 * complete. The network tests start a StubServer and stop it in finally. The Facebook test also
 * clears the active session there, so it does not carry into later tests.
 */
package com.nz.fieldays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.SplashAppActivity;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.discover.DiscoverMultiActivity;
import com.bridania.master.model.ModelRegistry;
import com.bridania.master.model.UrbanAirshipTagItem;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.proximity.ProximityManager;
import com.bridania.master.social.ShadowFacebookRequest;
import com.bridania.master.view.FestToggle;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.nz.fieldays.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Path;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {
    /** Five pages in order, the header marking each, choices stored, the last page opening Discover. */
    @Test
    public void fivePagesStoreChoicesAndOpenDiscover() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            ModelCore.initialize(new ModelRegistry());
            OnboardingActivity a = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
            LinearLayout header = (LinearLayout) a.findViewById(R.id.onboarding_position_header);
            // Only the current page's header entry carries this colour; the end checks show entry
            // 4 has it while entry 3 does not.
            int marked = a.getResources().getColor(R.color.main_fest_color);
            // next[page] is the button that leaves page number page, so the four buttons cover
            // pages 0 to 3. Page 4 is left by the share continue button.
            int[] next = {ResourceIds.location_continue_btn, ResourceIds.onboarding_onsite_notification_next_btn,
                    ResourceIds.push_tag_save_btn, ResourceIds.social_save_btn};
            a.findViewById(ResourceIds.location_toggle).performClick();
            // After one tap of the location toggle, proximity must be off.
            assertFalse(ProximityManager.isProximityEnabled());
            for (int page = 0; page < 4; page++) {
                assertEquals(marked, ((TextView) header.getChildAt(page)).getCurrentTextColor());
                if (page == 2) {
                    // On the tags page, polling for up to 50 rounds of 100 ms (5 s) waits until
                    // four tags are registered, since they arrive after the page opens.
                    for (int i = 0; i < 50 && UrbanAirshipTagItem.getRegisteredTags().size() < 4; i++) {
                        shadowOf(Looper.getMainLooper()).idle();
                        Thread.sleep(100);
                    }
                    assertEquals(4, UrbanAirshipTagItem.getRegisteredTags().size());
                }
                a.findViewById(next[page]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // Each click advances exactly one page: from 0 to 1 and so on up to 4.
                assertEquals(page + 1, a.getCurrentPosition());
            }
            assertEquals(marked, ((TextView) header.getChildAt(4)).getCurrentTextColor());
            // Entry 3 loses the marking once page 4 is reached.
            assertFalse(marked == ((TextView) header.getChildAt(3)).getCurrentTextColor());
            a.findViewById(ResourceIds.onboarding_share_setup_continue_btn).performClick();
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(DiscoverMultiActivity.class.getName(), started.getComponent().getClassName());
            assertTrue(PreferenceProvider.getMainPrefs().isOnboardingComplete());
            assertTrue(a.isFinishing());
        } finally {
            server.stop();
        }
    }

    /** Signed in with Facebook, the social page shows Facebook on and the sharing page's schedule and location toggles can be used. */
    @Test
    @Config(shadows = ShadowFacebookRequest.class)
    public void facebookSignInShowsOnTheSocialAndSharingPages() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            ModelCore.initialize(new ModelRegistry());
            // The session is opened from an existing token before the activity is built, so the
            // social page finds it already signed in; requests go through ShadowFacebookRequest
            // from the Config.
            Session.openActiveSessionWithAccessToken(RuntimeEnvironment.getApplication(), AccessToken.createFromExistingAccessToken("fan-token", null, null,
                    AccessTokenSource.CLIENT_TOKEN, Arrays.asList("public_profile", "user_friends")), null);
            OnboardingActivity a = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
            // Three calls to goToNextPage reach page 3 without clicking the location, notification
            // or tag buttons.
            for (int page = 0; page < 3; page++) {
                a.goToNextPage();
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(((FestToggle) a.findViewById(ResourceIds.social_facebook_status_btn)).isChecked());
            a.findViewById(ResourceIds.social_save_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(((FestToggle) a.findViewById(ResourceIds.onboarding_share_fb_toggle)).isChecked());
            assertTrue(a.findViewById(ResourceIds.onboarding_share_schedule_toggle).isEnabled());
            assertTrue(a.findViewById(ResourceIds.onboarding_share_location_toggle).isEnabled());
        } finally {
            // Clearing the session here keeps the sign-in from reaching tests that run later.
            Session.setActiveSession(null);
            server.stop();
        }
    }

    /** Until onboarding is complete a launch opens it; once complete, the next launch skips it. */
    @Test
    public void nextLaunchSkipsOnboarding() {
        PreferenceProvider.getMainPrefs().setOnboardingComplete(false);
        // resolveLaunchIntent is called directly with an empty intent and reads the flag at call
        // time, so setting the flag between the two calls changes the result.
        Intent first = SplashAppActivity.resolveLaunchIntent(RuntimeEnvironment.getApplication(), new Intent());
        assertEquals(OnboardingActivity.class.getName(), first.getComponent().getClassName());
        PreferenceProvider.getMainPrefs().setOnboardingComplete(true);
        Intent next = SplashAppActivity.resolveLaunchIntent(RuntimeEnvironment.getApplication(), new Intent());
        // Only the absence of onboarding is checked; which screen the launch opens instead is not
        // fixed here.
        assertNotEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
    }
}
