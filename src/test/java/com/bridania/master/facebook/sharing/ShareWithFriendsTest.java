/*
 * Checks sharing an object with chosen Facebook friends. With an open session, the share screen
 * loads the friend list, the first friend is picked, and the share menu item posts the object and
 * an Open Graph action. The test then reads the actions back and checks that the action's privacy
 * allows only one id. Facebook requests go through ShadowFacebookRequest, and the stub server runs
 * for the whole test.
 */
package com.bridania.master.facebook.sharing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.bridania.master.ResourceIds;
import com.bridania.master.social.ShadowFacebookRequest;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.nz.fieldays.stub.StubServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * ShadowFacebookRequest replaces the Facebook request class for this test class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFacebookRequest.class)
public class ShareWithFriendsTest {

    /** Signed in with Facebook, the user picks a friend and shares: the object is posted and shared by an Open Graph action for that friend only. */
    @Test
    public void shareWithAChosenFriend() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Opens the active session from an existing token whose permissions include
            // user_friends and publish_actions; the screen works from this session.
            Session.openActiveSessionWithAccessToken(app, AccessToken.createFromExistingAccessToken("fan-token", null, null, AccessTokenSource.CLIENT_TOKEN, Arrays.asList("public_profile", "user_friends", "publish_actions")), null);
            Intent intent = new Intent(app, FacebookObjectShareWithFriendsActivity.class)
                    .putExtra("intent_facebook_object", GeneralShare.TAG3).putExtra("general_strings", "Tractor Pull");
            FacebookObjectShareWithFriendsActivity screen = Robolectric.buildActivity(FacebookObjectShareWithFriendsActivity.class, intent).setup().get();
            ListView friends = (ListView) screen.findViewById(ResourceIds.my_schedule_share_options_list);
            // The friend list loads asynchronously, so this polls up to 300 times with 100 ms
            // sleeps, about 30 seconds, until it has an entry.
            for (int i = 0; i < 300 && friends.getAdapter().getCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            shadowOf(friends).performItemClick(0); // Aroha Smith
            shadowOf(screen).clickMenuItem(ResourceIds.menu_share);
            // The screen finishes once the share completes, so waiting for finishing also waits
            // for the posts.
            for (int i = 0; i < 300 && !screen.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            String actions;
            // Reads back the recorded actions for the share action type with the same token. The
            // response text is passed as the assertion message, so a failure shows it.
            try (InputStream in = new URL("https://graph.facebook.com/me/" + FacebookApplication.getShareActionType() + "?access_token=fan-token").openStream()) {
                actions = new String(in.readAllBytes());
            }
            // A CUSTOM privacy value with a single allowed id means the action is visible to that
            // one friend only.
            assertTrue(actions, actions.contains("\"privacy\":\"{'value':'CUSTOM','allow':'100002'}\""));
            assertTrue(actions, actions.contains("\"general\":{\"id\":\"2"));
        } finally {
            server.stop();
        }
    }
}
