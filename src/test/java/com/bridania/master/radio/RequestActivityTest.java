package com.bridania.master.radio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.bridania.master.ResourceIds;
import com.bridania.master.SideMenu;
import com.nz.fieldays.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RequestActivityTest {
    /** A song requested from the menu's request screen reaches the radio service and the user is told so. */
    @Test
    public void requestIsSubmitted() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        System.setProperty("javax.net.ssl.trustStore", server.trustStore().toString());
        try {
            RequestActivity activity = Robolectric.buildActivity(RequestActivity.class, SideMenu.tap("Request a song")).setup().get();
            assertEquals("Your request has been submitted", request(activity.getWindow().getDecorView()));
        } finally {
            server.stop();
        }
    }

    /** Fills in a request form, sends it and returns what the user is told once the answer is in. */
    static String request(View form) throws Exception {
        ((EditText) form.findViewById(ResourceIds.radio_request_artist)).setText("The Band");
        ((EditText) form.findViewById(ResourceIds.radio_request_song)).setText("My Song");
        form.findViewById(ResourceIds.radio_request_submit_btn).performClick();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
