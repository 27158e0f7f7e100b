/*
 * Robolectric tests open NewsAndSocialTabActivity on its tabs and feeds and follow rows into
 * detail pages, the New post screen and the scavenger dialog. They check visible text, started
 * intents, WebView loads and what the stub server received. Before each test a StubServer starts,
 * its trust store becomes the JVM's, and the active database is recreated and loaded from the
 * pkgs/100 asset package. After each test the Facebook session is cleared and the server stopped.
 * Shared helpers find views by text or type, wait with settle(), pick a spinner feed with select()
 * and tap list rows with click().
 */
package com.bridania.master.social;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.webkit.WebView;

import com.bridania.master.R;
import com.bridania.master.ResourceIds;
import com.bridania.master.SideMenu;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.MenuSection;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.ModelRegistry;
import com.bridania.master.model.FacebookPost;
import com.bridania.master.model.NewsItem;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.scavenger.ScavengerDialogFragment;
import com.bridania.master.settings.SettingsActivity;
import com.bridania.master.social.base.SocialItemAdapter;
import com.bridania.master.social.base.SocialSpinnerItem;
import com.bridania.master.social.news.facebook.FacebookNewsAdapter;
import com.bridania.master.social.faq.FaqDetailsActivity;
import com.bridania.master.social.news.NewsDetailActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Request;
import com.facebook.Session;
import com.nz.fieldays.stub.StubServer;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * ShadowFacebookRequest is registered as a Robolectric shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFacebookRequest.class)
public class NewsAndSocialTabActivityTest {
    /**
     * Set in start() and stopped in stop(), so each test gets its own running server.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = new StubServer(Path.of(".."));
        server.start();
        // Points the JVM's default trust store at the stub's, so SSL connections made by the code
        // under test accept the stub server's certificate.
        System.setProperty("javax.net.ssl.trustStore", server.trustStore().toString());
        Context app = RuntimeEnvironment.getApplication();
        DatabaseProvider.init(app);
        ModelCore.initialize(new ModelRegistry());
        Database db = DatabaseProvider.getActiveDatabase();
        // Recreating the database before loading means each test starts with only the asset
        // package's rows, whatever earlier tests stored.
        db.recreate();
        ModelCore.getInstance().loadCoreData(app.getAssets().open("pkgs/100/package.json"), db, false);
    }

    @After
    public void stop() {
        // The active session is static, so clearing it keeps a Facebook login in one test from
        // reaching the next.
        Session.setActiveSession(null);
        server.stop();
    }

    /**
     * Runs 15 rounds, each advancing the main looper's clock by 200 ms and sleeping 40 ms. That is
     * 3 s of looper time and 0.6 s of real time, which lets delayed posts run and background
     * threads deliver results.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(40);
        }
    }

    /**
     * Depth-first search that checks a view before its children and returns the first shown
     * TextView whose text contains the string, or null. isShown requires the view and all its
     * ancestors to be visible, so text on hidden tab pages is skipped. Buttons are TextViews, so
     * tab labels match as well.
     */
    static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        // The instanceof test is in the loop condition, so views that are not groups are never
        // cast and end the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The tabs follow the configured order; a news row opens its detail page with its text. */
    @Test
    public void officialNewsOpensDetail() throws Exception {
        Activity tabs = Robolectric.buildActivity(NewsAndSocialTabActivity.class, NewsAndSocialTabActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        View root = tabs.getWindow().getDecorView();
        // The tab name is passed as the assertion message, so a failure names the missing tab.
        for (String tab : new String[] {"News", "Social", "FAQ", "Newsletter"}) assertTrue(tab, find(root, tab) != null);
        click(find(root, "Tractor pull results"));

        // Reads the intent from the application's record of started activities.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The clicked row must pass its news id under "OpenNewsItemById"; -1 is returned only if
        // the extra is missing.
        assertEquals(2L, detail.getLongExtra("OpenNewsItemById", -1));
        Activity page = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        settle();
        WebView web = (WebView) find(page.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Waikato wins again."));
    }

    /** A news row's detail page shows the news title once. */
    @Test
    public void newsDetailShowsTitleOnce() throws Exception {
        Activity tabs = Robolectric.buildActivity(NewsAndSocialTabActivity.class, NewsAndSocialTabActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        click(find(tabs.getWindow().getDecorView(), "Tractor pull results"));
        Activity page = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        String html = shadowOf((WebView) find(page.getWindow().getDecorView(), WebView.class)).getLastLoadDataWithBaseURL().data;
        // A limit of -1 keeps trailing empty strings, so the part count minus one equals the
        // number of occurrences even when the title ends the HTML. For example, one occurrence
        // gives two parts, so the result is 1.
        assertEquals(1, html.split("Tractor pull results", -1).length - 1);
    }

    /** FAQ tab: a category opens its questions, a question its answer, which shows again after re-creation (rotation). */
    @Test
    public void faqCategoryQuestionAnswer() throws Exception {
        Activity tabs = Robolectric.buildActivity(NewsAndSocialTabActivity.class,
                NewsAndSocialTabActivity.createIntentForTab(RuntimeEnvironment.getApplication(), MenuSection.FAQ)).setup().get();
        settle();
        click(find(tabs.getWindow().getDecorView(), "Getting there"));
        Intent questions = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The controller is kept so the activity can be recreated later.
        ActivityController<FaqDetailsActivity> details = Robolectric.buildActivity(FaqDetailsActivity.class, questions).setup();
        settle();
        click(find(details.get().getWindow().getDecorView(), "Is there a shuttle?"));
        settle();
        WebView web = (WebView) find(details.get().getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("Buses run from Hamilton"));
        // recreate() destroys the activity and builds a new one from its saved state, so the
        // answer must come back from that state. The WebView is looked up again because the old
        // one belonged to the destroyed instance.
        details.recreate();
        settle();
        web = (WebView) find(details.get().getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("Buses run from Hamilton"));
    }

    /** Sign up stays off until every field is filled; differing emails are refused; a sign-up the server takes shows the thank-you page. */
    @Test
    public void signUpChecksFieldsThenThanks() throws Exception {
        Activity tabs = Robolectric.buildActivity(NewsAndSocialTabActivity.class,
                NewsAndSocialTabActivity.createIntent(RuntimeEnvironment.getApplication()).putExtra("selected_tab", "Newsletter")).setup().get();
        settle();
        // The two email values differ on purpose, so the first submit must be refused.
        String[] values = {"Aroha", "Smith", "aroha@example.com", "aroha@example.org", "3200"};
        int[] ids = {ResourceIds.newsletter_first_name, ResourceIds.newsletter_last_name, ResourceIds.newsletter_email, ResourceIds.newsletter_email_confirm, ResourceIds.newsletter_zip};
        // After each field is filled, the button is expected enabled only when i is the last
        // index, so it stays off while any of the five fields is empty.
        for (int i = 0; i < ids.length; i++) {
            ((EditText) tabs.findViewById(ids[i])).setText(values[i]);
            assertEquals(i == ids.length - 1, tabs.findViewById(ResourceIds.newsletter_submit_btn).isEnabled());
        }
        assertTrue(tabs.findViewById(ResourceIds.newsletter_submit_btn).isEnabled());
        tabs.findViewById(ResourceIds.newsletter_submit_btn).performClick();
        settle();
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Please enter a valid email address.") != null);

        ((EditText) tabs.findViewById(ResourceIds.newsletter_email_confirm)).setText("aroha@example.com");
        tabs.findViewById(ResourceIds.newsletter_submit_btn).performClick();
        settle();
        // Child 1 of the flipper is the thank-you page shown after a sign-up the server accepts.
        assertEquals(1, ((ViewFlipper) tabs.findViewById(ResourceIds.newsletter_view_flipper)).getDisplayedChild());
    }

    /** Logged out of Twitter, the Social tab asks to connect; Skip shows the code's HTML widget instead. */
    @Test
    public void loggedOutTwitterPromptsThenSkipShowsWidget() throws Exception {
        // Both the stored tokens and the connected flag are cleared so the tab treats the user as
        // logged out.
        PreferenceProvider.getFeaturePrefs().clearTwitterTokens();
        PreferenceProvider.getMainPrefs().setTwitterConnected(false);
        Activity tabs = Robolectric.buildActivity(NewsAndSocialTabActivity.class,
                NewsAndSocialTabActivity.createIntentForTab(RuntimeEnvironment.getApplication(), MenuSection.SOCIAL)).setup().get();
        settle();
        assertTrue(find(tabs.getWindow().getDecorView(), "Connect with Twitter to see what people say about") != null);
        TextView skip = (TextView) find(tabs.getWindow().getDecorView(), "Skip");
        ((Spanned) skip.getText()).getSpans(0, skip.length(), ClickableSpan.class)[0].onClick(skip);
        settle();
        WebView web = (WebView) find(tabs.getWindow().getDecorView(), WebView.class);
        assertEquals("http://mobile.twitter.com", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
    }

    /** The Notifications tab lists the stored push and the on-site alert, each marked as such; a row opens its message. */
    @Test
    public void notificationsListPushAndOnSite() throws Exception {
        // Stores an extra news row with id 90 through upsertValues, so the tab has an on-site
        // alert besides the package's push.
        NewsItem alert = new NewsItem(90, "Free coffee at the Dairy tent", "Free coffee at the Dairy tent", 1781060000, 1781060000, 3);
        ModelCore.getInstance().upsertValues(DatabaseProvider.getActiveDatabase(), NewsItem.schema.getTableName(), NewsItem.schema.getIdColumn(), alert.toContentValues(new ContentValues()));
        Activity tabs = Robolectric.buildActivity(NewsAndSocialTabActivity.class,
                NewsAndSocialTabActivity.createIntentForTab(RuntimeEnvironment.getApplication(), MenuSection.NOTIFICATIONS)).setup().get();
        settle();
        ListView list = listOf(find(tabs.getWindow().getDecorView(), "Shuttle buses are running"));
        java.util.List<String> t = new java.util.ArrayList<>(); TwitterLoginActivityTest.collect(list, t);
        // Indexes 0–1 must hold the alert's label and text and indexes 3–4 the push's, so the
        // entry at index 2 is not checked.
        assertEquals(java.util.List.of("ON-SITE ALERT", "Free coffee at the Dairy tent"), t.subList(0, 2));
        assertEquals(java.util.List.of("PUSH NOTIFICATION", "Shuttle buses are running 20 minutes late"), t.subList(3, 5));
        find(list, "Shuttle buses are running").performClick();
        // Tapping the push row opens news item 3.
        assertEquals(3L, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getLongExtra("OpenNewsItemById", -1));
    }

    /** Going over to the Social tab and back, the Notifications tab lists an alert stored since it first loaded. */
    @Test
    public void notificationsTabReloadShowsNewAlert() throws Exception {
        Activity tabs = Robolectric.buildActivity(NewsAndSocialTabActivity.class,
                NewsAndSocialTabActivity.createIntentForTab(RuntimeEnvironment.getApplication(), MenuSection.NOTIFICATIONS)).setup().get();
        settle();
        NewsItem alert = new NewsItem(90, "Free coffee at the Dairy tent", "Free coffee at the Dairy tent", 1781060000, 1781060000, 3);
        // The alert is stored only after the tab first loaded, so the final find succeeds only if
        // the tab reads the database again.
        ModelCore.getInstance().upsertValues(DatabaseProvider.getActiveDatabase(), NewsItem.schema.getTableName(), NewsItem.schema.getIdColumn(), alert.toContentValues(new ContentValues()));
        View root = tabs.getWindow().getDecorView();
        // Clicking FAQ, Social and then Notifications leaves the tab and comes back, settling
        // after each click.
        for (String tab : new String[] {"FAQ", "Social", "Notifications"}) { find(root, tab).performClick(); settle(); }
        assertTrue(find(root, "Free coffee at the Dairy tent") != null);
    }

    /** In a festival without FAQs the Notifications tab, sorted after the missing FAQ tab, still shows. */
    @Test
    public void notificationsTabShownWithoutFaq() throws Exception {
        // Deleting every Faq row before the screen opens gives a festival without FAQ content.
        DatabaseProvider.getActiveDatabase().deleteRows("Faq", null);
        Activity tabs = Robolectric.buildActivity(NewsAndSocialTabActivity.class, NewsAndSocialTabActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        assertTrue(find(tabs.getWindow().getDecorView(), "Notifications") != null);
    }

    /** The scavenger dialog uploads the photo it was opened with, adds the photo's link to the text and tweets both. */
    @Test
    public void scavengerUploadsPhotoAndPostsStatus() throws Exception {
        // Stores Twitter tokens so the dialog posts through a signed-in session.
        PreferenceProvider.getMainPrefs().setTwitterTokens(new String[] {"4002-token", "secret"});
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "find.jpg");
        // Only the file's bytes matter; they are compared with what the stub serves after the
        // upload.
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 7, 7});
        Bundle args = new Bundle();
        args.putBoolean("fromcamera", true);
        // The dialog gets the photo as a file URI, the opened-from-camera flag and the starting
        // text through its arguments.
        args.putString("url", Uri.fromFile(photo).toString());
        args.putString("message", "Found the golden gumboot");
        ScavengerDialogFragment dialog = new ScavengerDialogFragment();
        dialog.setArguments(args);
        // The dialog needs a host, so a tabs activity is built just for its support fragment
        // manager.
        dialog.show(Robolectric.buildActivity(NewsAndSocialTabActivity.class, NewsAndSocialTabActivity.createIntent(RuntimeEnvironment.getApplication()))
                .setup().get().getSupportFragmentManager(), "scavenger");
        settle();
        String status = ((EditText) dialog.getView().findViewById(ResourceIds.post_status_activity_edit_box)).getText().toString().trim();
        // The status is the message, a space and the uploaded photo's link.
        assertEquals("Found the golden gumboot http://assets.example/up/1.jpg", status);
        // Fetching the link returns the same bytes as the local file, so the upload sent the whole
        // file.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), new URL("http://assets.example/up/1.jpg").openStream().readAllBytes());
        dialog.getView().findViewById(ResourceIds.post_button).performClick();
        settle();
        // The stub's timeline for that user must show the tweet first, with the same text as the
        // status.
        assertEquals(status, PreferenceProvider.getMainPrefs().getTwitterSession().getUserTimeline("paddockfan").get(0).getText());
    }

    /** With a Facebook session open, the News spinner's Facebook feed lists the page's first posts; Load more adds the older ones. */
    @Test
    public void facebookPageFeedLoadsMore() throws Exception {
        // Opens a session with a client token and no permission list.
        Session.openActiveSessionWithAccessToken(RuntimeEnvironment.getApplication(),
                AccessToken.createFromExistingAccessToken("fb-token", null, null, AccessTokenSource.CLIENT_TOKEN, null), null);
        Activity tabs = Robolectric.buildActivity(NewsAndSocialTabActivity.class, NewsAndSocialTabActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        select(tabs, "Facebook");
        ListView list = listOf(find(tabs.getWindow().getDecorView(), "Day two starts now"));
        // 3 + 1 expects the first three posts plus one more row after them, which the next lines
        // tap.
        assertEquals(3 + 1, list.getCount());
        // Builds the view for position 3 directly from the adapter and clicks it.
        list.getAdapter().getView(3, null, list).performClick();
        settle();
        // After loading, position 3 holds a FacebookPost, an older post that follows the first
        // three.
        assertEquals("Doors open tomorrow at 8am. See you there!", ((FacebookPost) list.getItemAtPosition(3)).getMessage());
    }

    /** Re-created, the News screen switched to another feed shows only that feed in its content frame. */
    @Test
    public void recreatedNewsShowsOneFeed() throws Exception {
        ActivityController<NewsAndSocialTabActivity> screen = Robolectric.buildActivity(NewsAndSocialTabActivity.class,
                NewsAndSocialTabActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        settle();
        // Recreating before the feed switch checks that the rebuilt screen does not keep a second
        // feed visible.
        screen.recreate();
        settle();
        select(screen.get(), "Instagram");
        View feed = find(screen.get().getWindow().getDecorView(), "Vintage tractors");
        while (((View) feed.getParent()).getId() != ResourceIds.child_content_frame) feed = (View) feed.getParent();
        ViewGroup frame = (ViewGroup) feed.getParent();
        int shown = 0;
        // Counts the frame's visible children; only the selected feed may be visible.
        for (int i = 0; i < frame.getChildCount(); i++) if (frame.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
        assertEquals(1, shown);
    }

    /** Without a Facebook session the page feed asks to connect: Connect opens Settings, Skip shows the page on the web. */
    @Test
    public void facebookLoggedOutAsksToConnect() throws Exception {
        // Marks Facebook as not connected; with no active session either, the feed shows its
        // connect page.
        PreferenceProvider.getMainPrefs().setFacebookConnected(false);
        Activity tabs = Robolectric.buildActivity(NewsAndSocialTabActivity.class, NewsAndSocialTabActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        select(tabs, "Facebook");
        // The text's parent is the landing view that also holds the Connect button.
        View landing = (View) find(tabs.getWindow().getDecorView(), "Connect with Facebook to see Fieldays").getParent();
        landing.findViewById(ResourceIds.connect_Button).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        TextView skip = (TextView) find(tabs.getWindow().getDecorView(), "Skip");
        ((Spanned) skip.getText()).getSpans(0, skip.length(), ClickableSpan.class)[0].onClick(skip);
        settle();
        // Skip loads the page's web address straight into the WebView.
        assertEquals("http://www.facebook.com/150000", shadowOf((WebView) find(tabs.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    /** Feed ages read in the largest unit, rounded up; a future time reads as moments ago. */
    @Test
    public void feedAgesRoundUp() {
        // An empty post list is enough, since only formatTimeAgo is used.
        SocialItemAdapter adapter = new FacebookNewsAdapter(java.util.List.of());
        long now = System.currentTimeMillis();
        Context app = RuntimeEnvironment.getApplication();
        // A time one minute in the future reads "moments ago".
        assertEquals("moments ago", adapter.formatTimeAgo(new Date(now + 60_000), app));
        // 90 s rounds up to 2 minutes, 61 minutes up to 2 hours and 49 hours up to 3 days, so each
        // age is given in its largest unit and rounded up.
        assertEquals("2 minutes ago", adapter.formatTimeAgo(new Date(now - 90_000), app));
        assertEquals("2 hours ago", adapter.formatTimeAgo(new Date(now - 61 * 60_000), app));
        assertEquals("3 days ago", adapter.formatTimeAgo(new Date(now - 49 * 3600_000), app));
    }

    /** The News spinner's Instagram feed lists the festival account's photos; the Social one those tagged #fieldfest, a post without caption under its user's name alone. */
    @Test
    public void instagramUserAndTagFeeds() throws Exception {
        Activity news = Robolectric.buildActivity(NewsAndSocialTabActivity.class, NewsAndSocialTabActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        settle();
        select(news, "Instagram");
        // The festival account's user feed has one photo.
        assertEquals(1, listOf(find(news.getWindow().getDecorView(), "Vintage tractors")).getAdapter().getCount());

        Activity social = Robolectric.buildActivity(NewsAndSocialTabActivity.class,
                NewsAndSocialTabActivity.createIntentForTab(RuntimeEnvironment.getApplication(), MenuSection.SOCIAL)).setup().get();
        settle();
        select(social, "Instagram");
        ListView list = listOf(find(social.getWindow().getDecorView(), "Vintage tractors"));
        // Position 1 is the post without a caption.
        assertEquals("paddockfan", ((FeedItem) list.getItemAtPosition(1)).username);
        // The status line of the post without a caption shows only the user's name.
        assertEquals("paddockfan", ((TextView) list.getAdapter().getView(1, null, list).findViewById(ResourceIds.media_status)).getText().toString()); // no caption
    }

    /** Signed in to Twitter and Facebook, a post written on the menu's New post screen with the # button shows in the next #fieldfest feed and on the Facebook wall; an empty one is refused; text past 140 characters is cut off. */
    @Test
    public void newPostShowsInNextFeedEmptyRefused() throws Exception {
        PreferenceProvider.getMainPrefs().setTwitterTokens(new String[] {"4002-token", "secret"});
        // The session carries publish_actions so the post can go to the wall as well as to
        // Twitter.
        Session.openActiveSessionWithAccessToken(RuntimeEnvironment.getApplication(), AccessToken.createFromExistingAccessToken("fb-token", null, null,
                AccessTokenSource.CLIENT_TOKEN, java.util.List.of("publish_actions")), null);
        shadowOf(Looper.getMainLooper()).idle(); // the session's opening is told before the screen listens, or the screen posts on it
        // Opens the screen from the intent for the side menu's "New post" entry.
        NewPostActivity post = Robolectric.buildActivity(NewPostActivity.class, SideMenu.tap("New post")).setup().get();
        EditText text = (EditText) post.findViewById(ResourceIds.post_status_activity_edit_box);
        text.setText("Loving the tractor pull");
        // The # button adds the hashtag, so the posted text is "Loving the tractor pull
        // #fieldfest".
        post.findViewById(ResourceIds.click_hash).performClick();
        post.findViewById(ResourceIds.post_button).performClick();
        settle();
        Activity tabs = Robolectric.buildActivity(NewsAndSocialTabActivity.class,
                NewsAndSocialTabActivity.createIntentForTab(RuntimeEnvironment.getApplication(), MenuSection.SOCIAL)).setup().get();
        settle();
        assertTrue(find(tabs.getWindow().getDecorView(), "Loving the tractor pull #fieldfest") != null);
        // Reads me/feed through a Graph request and checks the first item's message.
        assertEquals("Loving the tractor pull #fieldfest", Request.newGraphPathRequest(Session.getActiveSession(), "me/feed", null).executeAndWait()
                .getGraphObject().getInnerJSONObject().getJSONArray("data").getJSONObject(0).getString("message"));

        // Text of spaces alone counts as empty and brings up the refusal dialog.
        text.setText("  ");
        post.findViewById(ResourceIds.post_button).performClick();
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Please write something to post.") != null);
        // 141 characters are entered, the field keeps 140, and the counter shows 0 characters
        // left.
        text.setText("x".repeat(141));
        assertEquals(140, text.length());
        assertEquals("0", ((TextView) post.findViewById(ResourceIds.post_status_activity_char_limit)).getText().toString());
    }

    /** A service the user turns off on the New post screen stays off when the screen comes back (pause, resume). */
    @Test
    public void newPostToggleKeptOnResume() {
        PreferenceProvider.getMainPrefs().setTwitterTokens(new String[] {"4002-token", "secret"});
        ActivityController<NewPostActivity> post = Robolectric.buildActivity(NewPostActivity.class, SideMenu.tap("New post")).setup();
        View twitter = post.get().findViewById(ResourceIds.post_status_activity_toggle_twitter);
        // The background's source drawable id shows whether the service is on or off.
        assertEquals(R.drawable.twitter_social_on, shadowOf(twitter.getBackground()).getCreatedFromResId());
        twitter.performClick();
        // Pausing and resuming is the point where a reset to defaults would show up.
        post.pause().resume();
        assertEquals(R.drawable.twitter_social_off, shadowOf(twitter.getBackground()).getCreatedFromResId());
    }

    /**
     * Climbs the parents from a matched row view to the ListView that holds it.
     */
    static ListView listOf(View row) {
        while (!(row instanceof ListView)) row = (View) row.getParent();
        return (ListView) row;
    }

    /**
     * Selects each spinner position whose item title equals the feed name, so if several match the
     * last one stays selected and if none match the selection is unchanged. It then settles so the
     * chosen feed loads.
     */
    static void select(Activity tabs, String feed) throws Exception {
        Spinner spinner = (Spinner) find(tabs.getWindow().getDecorView(), Spinner.class);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((SocialSpinnerItem) spinner.getItemAtPosition(i)).getTitle().toString().equals(feed)) spinner.setSelection(i);
        }
        settle();
    }

    /**
     * Climbs from the matched text to the row that is a direct child of the ListView. It then
     * performs an item click with that row's position and id, which reaches the list's item-click
     * listener as a tap on the row would.
     */
    static void click(View row) {
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /**
     * Depth-first search for the first view of the given type, the view itself included. Unlike
     * the text search it ignores visibility, so it can return a hidden view.
     */
    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
