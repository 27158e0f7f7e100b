/*
 * Checks RadioLauncher.launchRadio against the session's radio expiration date, measured from
 * TimeUtils.now(). With a date already past, it shows an alert with the unavailable message and
 * starts nothing. With a future date, it starts RadioActivity from the same activity.
 */
package com.bridania.master.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.radio.RadioActivity;

@RunWith(RobolectricTestRunner.class)
public class RadioLauncherTest {
    /** Past the radio's expiration date the radio is unavailable; before it the radio screen opens. */
    @Test
    public void blackoutShowsUnavailableElseRadioOpens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Subtracting 60 from now puts the expiration in the past.
        PreferenceProvider.getSessionPrefs().setRadioExpirationDate(TimeUtils.now() - 60);
        RadioLauncher.launchRadio(activity);
        assertEquals(activity.getString(ResourceIds2.radio_unavailable), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Because no activity is queued here, the later check sees only the intent from the second
        // launch.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Adding 3600 to now puts the expiration in the future.
        PreferenceProvider.getSessionPrefs().setRadioExpirationDate(TimeUtils.now() + 3600);
        RadioLauncher.launchRadio(activity);
        assertEquals(RadioActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
