/*
 * Runs the whole app as a launcher would, for viewing rather than for asserting. start builds the
 * launcher activity. follow builds each activity the current one starts until the app goes quiet.
 * show prints the last screen's class, title and visible texts and draws it to target/screen.png.
 * With a label, find locates a TextView whose text equals it exactly, the click climbs to a
 * clickable ancestor, and follow runs again. Native graphics mode makes draw produce real pixels.
 */
package com.nz.fieldays;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nz.fieldays.stub.StubServer;

import java.io.FileOutputStream;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start command (README): starts the app from its launcher as Android would, with the stand-in
 * server running, follows the screens it opens to the first usable one, prints that screen's class
 * and visible texts and writes a PNG of it (target/screen.png). With -Dscreen=LABEL it then clicks
 * the menu entry or button with that text and shows the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        // Pointing the trust store at the server's store makes HTTPS connections from the app
        // accept its certificate; it is set before any activity is launched.
        System.setProperty("javax.net.ssl.trustStore", server.trustStore().toString());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as a phone has it
        try {
            // The entry activity is whatever the package manager reports as the launch target, not
            // a class named here.
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = follow(Robolectric.buildActivity(
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get());
            // An empty default means no property was given, so nothing is clicked.
            String label = System.getProperty("screen", "");
            if (!label.isEmpty()) {
                View entry = find(screen.getWindow().getDecorView(), label);
                if (entry == null) throw new IllegalArgumentException("No entry '" + label + "' on " + screen.getClass().getName());
                while (!entry.isClickable() && entry.getParent() instanceof View) entry = (View) entry.getParent();
                entry.performClick();
                screen = follow(screen);
            }
            show(screen);
        } finally {
            server.stop();
        }
    }

    /** Runs the app until no screen opens another, and returns the last one. */
    private static Activity follow(Activity current) throws Exception {
        // quiet counts polls in a row with no new activity and resets to 0 whenever one starts, so
        // the loop ends only after 50 consecutive quiet polls.
        for (int quiet = 0; quiet < 50; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The real sleep gives background threads, such as network replies, time to post their
            // work before the next poll.
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) { // another app (e.g. the camera) is not followed
                quiet++;
                continue;
            }
            quiet = 0;
            // Each started activity is built, set up and becomes current; earlier ones are left as
            // they are.
            current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        return current;
    }

    private static void show(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("Screen: " + screen.getClass().getName() + " \"" + screen.getTitle() + "\"");
        System.out.println("Shows: " + String.join(" | ", texts));
        // The size is clamped to at least 1, because createBitmap rejects a zero width or height,
        // which a root that was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and its target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + Path.of("target/screen.png").toAbsolutePath());
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false for a hidden view or one with a hidden ancestor, so a whole hidden
        // subtree is skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static View find(View view, String label) {
        // Unlike collect, find does not check visibility. The search is depth-first and returns
        // the first TextView whose text equals the label exactly.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
