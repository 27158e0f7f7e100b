package com.bridania.master.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.bridania.master.ResourceIds;
import com.bridania.master.SplashPromoterActivity;
import com.bridania.master.device.PreferenceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private SettingsActivity open() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                SettingsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reset user data: after the confirm, data is marked for reload and the app restarts from the splash. */
    @Test
    public void resetUserDataRestartsAfterConfirm() {
        SettingsActivity settings = open();
        PreferenceProvider.getSessionPrefs().clearPref015();
        settings.findViewById(ResourceIds.settings_new_reset_update_data).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferenceProvider.getSessionPrefs().getPref015());
        confirm();
        assertTrue(PreferenceProvider.getSessionPrefs().getPref015());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(SplashPromoterActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    /** Vendor map: the first toggle asks for the code; the right code turns the overlay on. */
    @Test
    public void vendorMapCodeUnlocksTheOverlay() {
        SettingsActivity settings = open();
        settings.findViewById(ResourceIds.settings_new_parking_map_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(PreferenceProvider.getMapPrefs().getPin());
        confirm();
        assertTrue(PreferenceProvider.getMapPrefs().isOverlay());
        assertFalse(PreferenceProvider.getMapPrefs().isFirstRun());
    }
}
