/*
 * Drives the wristband flow from the splash's register button through the info page, the
 * registration form, its confirmation and the activation page, checking the alert each step shows.
 * Tests that reach the network start a StubServer rooted at the parent directory and stop it in
 * finally, so a failed assertion does not leave it running. Replies arrive off the main thread, so
 * waitForAlert polls the looper until a new alert appears. openRegistration and activate are the
 * shared navigation steps. Alerts are read through ShadowAlertDialog.getLatestAlertDialog, which
 * reports only the most recent dialog; this is why alerts are compared by identity.
 */
package com.bridania.master.wristband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.discover.DiscoverMultiActivity;
import com.nz.fieldays.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationFormTest {
    /** The registration as the wristband splash's register button opens it (the splash is what the first onboarded launch shows: StartTest). */
    private static WristbandActivity openRegistration() {
        WristbandSplashActivity splash = Robolectric.buildActivity(WristbandSplashActivity.class).setup().get();
        splash.findViewById(ResourceIds.wristband_basic_btn).performClick();
        // The register button only records an intent, and that intent is built here into the
        // WristbandActivity under test.
        return Robolectric.buildActivity(WristbandActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** The form refuses differing emails, then a missing field, each with its own alert. */
    @Test
    public void formRefusesMismatchedEmailsThenMissingFields() {
        WristbandActivity activity = openRegistration();
        // Continuing past the info page and idling puts the form on screen before its fields are
        // looked up.
        activity.findViewById(ResourceIds.wristband_registration_info_continue_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(ResourceIds.wristband_registration_form_email_input)).setText("jo@example.com");
        ((EditText) activity.findViewById(ResourceIds.wristband_registration_form_confirm_email_input)).setText("jo@example.org");
        // Only the two email fields are filled, so the mismatch alert must come before any
        // missing-field check. The second click, with matching emails, then reaches the
        // missing-field alert.
        activity.findViewById(ResourceIds.wristband_registration_form_continue_btn).performClick();
        // The expected messages come from the resource strings, so the check follows the app's own
        // wording.
        assertEquals(activity.getString(ResourceIds2.wristband_registration_form1_popup_text),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((EditText) activity.findViewById(ResourceIds.wristband_registration_form_confirm_email_input)).setText("jo@example.com");
        activity.findViewById(ResourceIds.wristband_registration_form_continue_btn).performClick();
        assertEquals(activity.getString(ResourceIds2.wristband_registration_missing_field_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** From the splash: info, the filled form, then Complete registers the wristband and leads on to the start screen. */
    @Test
    public void registrationFromSplashIsConfirmed() throws Exception {
        // The server root is resolved against the working directory, one level up.
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            WristbandActivity activity = openRegistration();
            activity.findViewById(ResourceIds.wristband_registration_info_continue_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // values and fields are parallel arrays, and entry i fills field i; "4711" is the last
            // pair and goes into the wristband id input.
            String[] values = {"Jo", "Bloggs", "jo@example.com", "jo@example.com", "021 555 0101", "4711"};
            int[] fields = {ResourceIds.wristband_registration_form_fname_input, ResourceIds.wristband_registration_form_lname_input,
                    ResourceIds.wristband_registration_form_email_input, ResourceIds.wristband_registration_form_confirm_email_input,
                    ResourceIds.wristband_registration_form_phone_input, ResourceIds.wristband_registration_form_wristband_id_input};
            for (int i = 0; i < fields.length; i++) {
                ((EditText) activity.findViewById(fields[i])).setText(values[i]);
            }
            activity.findViewById(ResourceIds.wristband_registration_form_continue_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The confirmation page joins first and last name with a space: "Jo" and "Bloggs" give
            // "Jo Bloggs".
            assertEquals("Jo Bloggs", ((TextView) activity.findViewById(ResourceIds.wristband_registration_confirm_name_txt)).getText().toString());
            activity.findViewById(ResourceIds.wristband_registration_confirm_complete_btn).performClick();
            // Complete sends the registration to the server, and the result alert appears only
            // once the reply is handled, so it is awaited by title.
            AlertDialog result = waitForAlert("Registration Success");
            assertEquals("Wristband 4711 is registered to Jo Bloggs", shadowOf(result).getMessage().toString());
            result.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            // The neutral button leads on; idling lets the start of the next activity be recorded
            // before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(DiscoverMultiActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    /** Activation by number, from the registration's skip: refused for a wristband nobody registered, accepted once it is registered. */
    @Test
    public void activationNeedsARegisteredWristband() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            // The first activation runs while nobody has registered 4711.
            WristbandActivity host = activate("4711");
            assertEquals("Wristband 4711 is not registered", shadowOf(waitForAlert(null)).getMessage().toString());

            // Registers 4711 by a direct call rather than through the form; both callbacks ignore
            // the outcome.
            WristbandRegistrar.register(new WristbandRegistrationRequest("4711", "Jo", "Bloggs", "jo@example.com", "021"), new RegistrationCallback() {
                public void onSuccess(WristbandRegistration response) {
                }

                public void onError(RegistrationError error, String errorMessage) {
                }
            });
            // The activation page still holds 4711 with the video ticked, so clicking continue
            // again sends the same activation.
            host.findViewById(ResourceIds.wristband_activation_continue_button).performClick();
            assertEquals("Wristband 4711 is active", shadowOf(waitForAlert(null)).getMessage().toString());
        } finally {
            server.stop();
        }
    }

    /** A mistyped id that is not a number ("12a") is refused as not valid, and no activation is sent. */
    @Test
    public void activationRefusesAnIdThatIsNotANumber() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            activate("12a");
            // The refusal is read at once, without waiting, so it must be raised before any
            // request goes out.
            AlertDialog refusal = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("The wristband id you entered is not valid", shadowOf(refusal).getMessage().toString());
            Thread.sleep(1000); // time for an activation request to be answered
            shadowOf(Looper.getMainLooper()).idle();
            // After the wait and the idle the latest alert is still the same object; any answered
            // activation would have shown a newer alert.
            assertSame(refusal, ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            server.stop();
        }
    }

    /** From the registration's skip, the activation page with this id entered and the video ticked, continued. */
    private static WristbandActivity activate(String id) {
        WristbandActivity host = openRegistration();
        // Skip on the info page leads to the activation page instead of the form.
        host.findViewById(ResourceIds.wristband_registration_info_skip_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) host.findViewById(ResourceIds.wristband_activation_id_edit)).setText(id);
        ((CheckBox) host.findViewById(ResourceIds.wristband_activation_video_check)).setChecked(true);
        host.findViewById(ResourceIds.wristband_activation_continue_button).performClick();
        return host;
    }

    /** The next alert shown (with this title, when given), waiting up to 30 s for the request. */
    private static AlertDialog waitForAlert(String title) throws InterruptedException {
        // The alert already showing is remembered, so an older alert with the same title is not
        // returned.
        AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // 600 polls of 50 ms each give the 30 s limit.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog latest = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // A null title accepts any new alert.
            if (latest != null && latest != before && (title == null || title.equals(shadowOf(latest).getTitle().toString()))) {
                return latest;
            }
            Thread.sleep(50);
        }
        // Reached only when the full 30 s pass without a matching new alert.
        throw new AssertionError("no alert " + title);
    }
}
