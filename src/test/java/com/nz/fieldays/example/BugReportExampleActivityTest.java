/*
 * Robolectric tests of BugReportExampleActivity against a StubServer that is started before and
 * stopped after each test. The first test fakes a shake on a shadow accelerometer, picks the
 * report-bug option, sends a comment and then polls the server until the report arrives. The
 * second test clicks the floating button and checks that the options dialog is showing. Both tests
 * rely on the activity adding its own views and dialogs during setup.
 */
package com.nz.fieldays.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bridania.master.ResourceIds;
import com.instabug.library.activity.InvocationOptionsDialog;
import com.nz.fieldays.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BugReportExampleActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // The server is rooted one folder above the working directory.
        server = new StubServer(Path.of(".."));
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aShakeOpensTheOptionsAndTheBugReportReachesTheServer() throws Exception {
        ActivityController<BugReportExampleActivity> controller = Robolectric.buildActivity(BugReportExampleActivity.class);
        // The accelerometer has to be added to the shadow SensorManager before setup(). That way
        // the activity finds it when it registers its shake listener; a sensor added afterwards
        // would not be seen.
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        controller.setup();

        // The reading is (3, 30, 9.8). Its magnitude is about sqrt(9 + 900 + 96) ≈ 31.7 m/s²,
        // roughly three times gravity, so it should count as a strong shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {3f, 30f, 9.8f}).setTimestamp(1).build());
        // The shake opens the options dialog, which becomes the latest dialog; clicking report-bug
        // then replaces it with the composer.
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.instabug_option_report_bug).performClick();
        Dialog composer = ShadowDialog.getLatestDialog();
        ((EditText) composer.findViewById(ResourceIds.text_composer)).setText("The map freezes when I zoom in");
        composer.findViewById(ResourceIds.send_message).performClick();
        assertFalse(composer.isShowing());

        List<Map<String, String>> reports = server.bugReports();
        // The report is posted off the main thread, so the loop drains the main looper and waits.
        // It stops as soon as a report arrives, or gives up after 200 × 50 ms, about 10 seconds,
        // leaving the size assertion to fail.
        for (int i = 0; i < 200 && reports.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            reports = server.bugReports();
        }
        assertEquals(1, reports.size());
        assertEquals("The map freezes when I zoom in", reports.get(0).get("comment"));
        assertEquals("bug", reports.get(0).get("type"));
        assertEquals("fieldays-example", reports.get(0).get("token"));
    }

    @Test
    public void theFloatingButtonOpensTheOptions() {
        Activity activity = Robolectric.buildActivity(BugReportExampleActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The floating button's container is taken to be the last child added to the content
        // frame, with the button as its first child.
        ViewGroup floatingButtonContainer = (ViewGroup) content.getChildAt(content.getChildCount() - 1);

        floatingButtonContainer.getChildAt(0).performClick();

        assertTrue(ShadowDialog.getLatestDialog() instanceof InvocationOptionsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
