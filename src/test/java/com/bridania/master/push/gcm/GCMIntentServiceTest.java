/*
 * Tests how incoming pushes become notifications. deliver sends an ordered RECEIVE broadcast and
 * lets the receiver start the intent service. It then runs that service on the recorded intent by
 * hand and returns every notification posted so far. Notifications build up across deliveries
 * within one test, which is why the second push expects two. Each notification's content intent
 * must open NewsDetailActivity showing its push text. Deleted-message pushes and pushes without
 * text must post nothing.
 */
package com.bridania.master.push.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.bridania.master.ResourceIds;

import com.bridania.master.social.news.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The host delivers a push to the receiver, which hands it to the service. */
    private List<Notification> deliver(Intent push) {
        // The category is set to the app's package name so the broadcast is addressed to this
        // app's receiver.
        app.sendOrderedBroadcast(push.setAction("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()), null);
        // Idling lets the receiver run. Robolectric only records the service start, so the service
        // is built from getNextStartedService and handleIntent is called directly.
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildIntentService(GCMIntentService.class, shadowOf(app).getNextStartedService()).handleIntent();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** A push becomes a notification; tapping it opens the message, a later push's its own. */
    @Test
    public void pushIsNotifiedAndOpensTheMessage() {
        List<Notification> shown = deliver(new Intent().putExtra("default", "Gates open at 8"));
        assertEquals(1, shown.size());
        assertEquals("Gates open at 8", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        shown = deliver(new Intent().putExtra("default", "Tractor pull moved to 2pm"));
        assertEquals(2, shown.size());
        for (Notification n : shown) {
            assertOpens(n, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
    }

    /**
     * Opens the activity from the pending intent's saved intent, as a tap would. It then checks
     * that the activity stays open and that its web view was loaded with HTML containing the push
     * text.
     */
    private static void assertOpens(Notification shown, String text) {
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        Activity message = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        assertFalse(message.isFinishing());
        assertTrue(shadowOf((WebView) message.findViewById(ResourceIds.news_detail_webview)).getLastLoadDataWithBaseURL().data.contains(text));
    }

    /** Only regular messages with a text are shown. */
    @Test
    public void deletedOrEmptyMessagesShowNothing() {
        // A deleted_messages type is dropped even though it carries a default text. A push with
        // only push_action and no default text shows nothing either.
        assertEquals(0, deliver(new Intent().putExtra("message_type", "deleted_messages").putExtra("default", "x")).size());
        assertEquals(0, deliver(new Intent().putExtra("push_action", "refresh_data")).size());
    }
}
