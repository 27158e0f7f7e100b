package com.bridania.master.wristband;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;

@RunWith(RobolectricTestRunner.class)
public class RegistrationFormTest {
    /** The form refuses differing emails, then a missing field, each with its own alert. */
    @Test
    public void formRefusesMismatchedEmailsThenMissingFields() {
        WristbandActivity activity = Robolectric.buildActivity(WristbandActivity.class).setup().get();
        activity.findViewById(ResourceIds.wristband_registration_info_continue_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(ResourceIds.wristband_registration_form_email_input)).setText("jo@example.com");
        ((EditText) activity.findViewById(ResourceIds.wristband_registration_form_confirm_email_input)).setText("jo@example.org");
        activity.findViewById(ResourceIds.wristband_registration_form_continue_btn).performClick();
        assertEquals(activity.getString(ResourceIds2.wristband_registration_form1_popup_text),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ((EditText) activity.findViewById(ResourceIds.wristband_registration_form_confirm_email_input)).setText("jo@example.com");
        activity.findViewById(ResourceIds.wristband_registration_form_continue_btn).performClick();
        assertEquals(activity.getString(ResourceIds2.wristband_registration_missing_field_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
