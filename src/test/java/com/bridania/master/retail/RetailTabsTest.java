/*
 * Tests the retail screens built from the bundled festival, several of them against a local
 * StubServer. These are the tab activity that the home screen's food button opens, vendor
 * profiles, My Menu, What's Hot, sorting, the single-category and store pages, and vendor reviews.
 * retailController is the shared entry point: it loads the festival, clicks food on
 * NothingHereYetActivity and builds the activity that click started. Helpers flatten view trees
 * into their visible texts in depth-first order, so assertions compare plain string lists. Other
 * helpers reach views by text and fragments by type, without ids. idle and nextToast give
 * background work time to finish.
 */
package com.bridania.master.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.BundledFestival;
import com.bridania.master.SideMenu;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.general.NothingHereYetActivity;
import com.bridania.master.model.ModelRegistry;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.util.AppContext;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.Spinner;
import android.support.v4.view.MenuItemCompat;

import com.bridania.master.ResourceIds;
import com.bridania.master.retail.mymenu.MyMenuFragment;
import com.bridania.master.retail.mymenu.ViewMyReviewDialog;
import com.bridania.master.retail.poi.POIDetailActivity;
import com.bridania.master.retail.poi.POIFragment;
import com.bridania.master.retail.poi.ReviewPOIDialogFragment;
import com.bridania.master.retail.whatshot.POIWhatsHotFragment;
import com.nz.fieldays.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The retail tabs as the menu's food entry opens them, on the bundled festival. */
@RunWith(RobolectricTestRunner.class)
public class RetailTabsTest {

    /**
     * Returns only the activity; tests that must drive its lifecycle call retailController
     * instead.
     */
    private ConfigurableRetailTabActivity openRetail() throws Exception {
        return retailController().get();
    }

    /**
     * The festival is loaded before the home screen is built, because the food click opens the
     * tabs only when categories exist. The click is only recorded, so the tab activity is built
     * from the recorded intent and then idled.
     */
    private ActivityController<ConfigurableRetailTabActivity> retailController() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BundledFestival.load(app);
        NothingHereYetActivity home = Robolectric.buildActivity(NothingHereYetActivity.class).setup().get();
        home.onClickFood(new View(home));
        ActivityController<ConfigurableRetailTabActivity> retail = Robolectric.buildActivity(ConfigurableRetailTabActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        return retail;
    }

    /**
     * Advances the main looper by 100 ms and sleeps 100 ms of real time, six rounds in all. Posted
     * delays and background threads both get about 600 ms.
     */
    static void idle() throws Exception {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /**
     * Walks depth first, so strings come out in layout order. Gone or invisible TextViews and
     * empty ones are skipped, but the children of a hidden group are still visited because only
     * TextViews are checked for visibility.
     */
    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /** The texts of every row the list's adapter holds, laid out or not. */
    static List<String> rows(ListView list) {
        // Each row is built fresh from the adapter with no recycled view, so rows off screen are
        // included. texts on the ListView itself would only see the laid-out children.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts(list.getAdapter().getView(i, null, list), out);
        return out;
    }

    /** Rows' texts without locations, prices and review counts. */
    static List<String> names(List<String> texts) {
        // The pattern must match a whole string: "2 reviews", "1 review" and "$4.50" are removed,
        // while "Country Pies" stays. The list is changed in place and the same list is returned.
        texts.removeIf(t -> t.matches("Gate 2|Food Court|\\$.*|\\d+ reviews?"));
        return texts;
    }

    static View find(View view, String text) {
        // contentEquals compares characters, so a styled CharSequence still matches the plain
        // string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static <T> T fragment(FragmentActivity activity, Class<T> type) {
        // Only a fragment that is currently added counts; null is returned when none matches.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        return null;
    }

    @Test
    public void foodEntryShowsATabPerCategoryAndMyMenuAndListsACategorysVendorsByName() throws Exception {
        ConfigurableRetailTabActivity retail = openRetail();
        // The tab strip must read exactly these five titles, in this order.
        assertEquals(List.of("Food", "Services", "What's Hot", "Store", "My Menu"), texts(retail.findViewById(ResourceIds.tabs), new ArrayList<>()));
        List<String> food = texts(fragment(retail, POIFragment.class).getListView(), new ArrayList<>());
        assertTrue(food.indexOf("Country Pies") < food.indexOf("Farm Gate Coffee"));
        assertFalse(food.contains("Toilets East"));
    }

    @Test
    public void foodEntryWithoutCategoriesSaysNothingIsHereYet() {
        Application app = RuntimeEnvironment.getApplication();
        // The providers are set up by hand without loading the festival, and the active database
        // is then emptied. The food click therefore finds no categories and starts
        // NothingHereYetActivity again.
        PreferenceProvider.init(app);
        DatabaseProvider.init(app);
        AppContext.init(app);
        ModelCore.initialize(new ModelRegistry());
        DatabaseProvider.getActiveDatabase().recreate();
        NothingHereYetActivity home = Robolectric.buildActivity(NothingHereYetActivity.class).setup().get();
        home.onClickFood(new View(home));
        assertEquals(NothingHereYetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A menu item added on its vendor's profile waits in My Menu's to-try list; a review needs a rating, and once sent moves the item to tried and shows on the vendor's profile. */
    @Test
    public void menuItemAddedOnItsVendorsProfileIsToTryUntilReviewed() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            ConfigurableRetailTabActivity retail = openRetail();
            ListView list = fragment(retail, POIFragment.class).getListView();
            // Position 1 is the first vendor row, Country Pies, which comes after the "C" letter
            // header.
            list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
            POIDetailActivity detail = Robolectric.buildActivity(POIDetailActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
            idle();
            ((View) find(detail.getWindow().getDecorView(), "Add to My Menu").getParent()).performClick();

            // Page 4 is My Menu, the last tab.
            retail.setCurrentPage(4);
            idle();
            MyMenuFragment myMenu = fragment(retail, MyMenuFragment.class);
            ListAdapter toTry = myMenu.getListAdapter();
            // The row is built detached, inside a throwaway FrameLayout parent, so its texts can
            // be read without layout.
            View row = toTry.getView(0, null, new FrameLayout(retail));
            assertEquals(List.of("Mince & Cheese Pie", "Country Pies", "2 Reviews"), texts(row, new ArrayList<>()));
            row.findViewById(ResourceIds.my_menu_list_item_had_btn).performClick();
            idle();
            ReviewDialogFragment review = fragment(retail, ReviewDialogFragment.class);
            View dialog = review.getDialog().getWindow().getDecorView();
            // Submitting without a rating must show the no_rating view.
            dialog.findViewById(ResourceIds.rating_submit).performClick();
            assertEquals(View.VISIBLE, dialog.findViewById(ResourceIds.no_rating).getVisibility());
            dialog.findViewById(ResourceIds.rate4).performClick();
            ((TextView) dialog.findViewById(ResourceIds.write_review)).setText("Best pie on site");
            dialog.findViewById(ResourceIds.rating_submit).performClick();
            idle();
            // Two rounds of idling give the send and its toast time to finish.
            idle();
            assertEquals("Thanks, your review was sent.", ShadowToast.getTextOfLatestToast());
            // The reviewed item has left the to-try list, which is now empty.
            assertEquals(0, myMenu.getListAdapter().getCount());
            Spinner filter = null;
            // The filter is found among the options menu's action views as the spinner whose entry
            // 1 has the id my_menu_tried.
            for (int i = 0; i < shadowOf(retail).getOptionsMenu().size(); i++) {
                Spinner s = (Spinner) MenuItemCompat.getActionView(shadowOf(retail).getOptionsMenu().getItem(i));
                if (s != null && s.getAdapter().getItemId(1) == ResourceIds.my_menu_tried) filter = s;
            }
            // Selecting entry 1 switches the list to tried items, where the button opens the
            // user's own review.
            filter.setSelection(1);
            idle();
            View tried = myMenu.getListAdapter().getView(0, null, new FrameLayout(retail));
            tried.findViewById(ResourceIds.my_menu_list_item_had_btn).performClick();
            idle();
            View mine = fragment(retail, ViewMyReviewDialog.class).getDialog().getWindow().getDecorView();
            assertEquals("Best pie on site", ((TextView) mine.findViewById(ResourceIds.review_text)).getText().toString());
            // The profile is opened again with poi_id 11 so its Reviews tab can be checked.
            POIDetailActivity again = Robolectric.buildActivity(POIDetailActivity.class, new Intent(retail, POIDetailActivity.class).putExtra("poi_id", 11L)).setup().get();
            idle();
            // The Reviews label itself may not take clicks, so the code climbs to its first
            // clickable ancestor.
            View rv = find(again.getWindow().getDecorView(), "Reviews");
            while (!rv.isClickable()) rv = (View) rv.getParent();
            rv.performClick();
            idle(); idle();
            // the vendor's Reviews tab shows the review as the stand-in server returns it
            assertTrue(texts(again.getWindow().getDecorView(), new ArrayList<>()).containsAll(List.of("Best pie on site", "Reviewed")));
        } finally {
            server.stop();
        }
    }

    /** What's Hot ranks menu items by adds, then by rating, and vendors by rating. */
    @Test
    public void whatsHotRanksItemsByAddsOrRatingAndVendorsByRating() throws Exception {
        ConfigurableRetailTabActivity retail = openRetail();
        retail.setCurrentPage(2);
        idle();
        POIWhatsHotFragment hot = fragment(retail, POIWhatsHotFragment.class);
        // The default order is by adds, so Flat White with 5 adds ranks above Mince & Cheese Pie
        // with 3.
        assertEquals(List.of("Flat White", "Farm Gate Coffee", "5 Adds", "1 review", "Mince & Cheese Pie", "Country Pies", "3 Adds", "2 reviews"), texts(hot.getListView(), new ArrayList<>()));
        // Most delicious reorders by rating, which puts Mince & Cheese Pie first.
        hot.getView().findViewById(ResourceIds.activity_vendors_most_delicious).performClick();
        idle();
        assertEquals("Mince & Cheese Pie", texts(hot.getListView(), new ArrayList<>()).get(0));
        // Best vendor lists vendors rather than items, ranked by rating.
        hot.getView().findViewById(ResourceIds.activity_vendors_best_vendor).performClick();
        idle();
        assertEquals(List.of("Country Pies", "Food Court", "6 reviews", "Farm Gate Coffee", "Gate 2", "4 reviews"), texts(hot.getListView(), new ArrayList<>()));
    }

    /** Leaving the retail tabs after What's Hot was shown closes them without a crash. */
    @Test
    public void leavingAfterWhatsHotClosesTheTabs() throws Exception {
        ActivityController<ConfigurableRetailTabActivity> retail = retailController();
        retail.get().setCurrentPage(2);
        idle();
        // Destroying the activity after What's Hot was shown must run through without throwing.
        retail.pause().stop().destroy();
        assertTrue(retail.get().isDestroyed());
    }

    /** A vendor's profile, also once the screen turns, shows its address, opens its website and Twitter page, and shares it by e-mail with a short link. */
    @Test
    public void vendorProfileOpensWebsiteAndTwitterAndSharesAShortLink() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            openRetail();
            Application app = RuntimeEnvironment.getApplication();
            ModelCore.getInstance().loadCoreData(app.getResources().openRawResource(ResourceIds.map_configuration), DatabaseProvider.getGlobalDatabase(), true); // as the splash does
            ActivityController<POIDetailActivity> screen = Robolectric.buildActivity(POIDetailActivity.class, POIDetailActivity.createIntent(app, 10)).setup();
            idle();
            screen.recreate(); // turned, the re-created profile shows the same vendor
            idle();
            POIDetailActivity detail = screen.get();
            // The address is split over two lines after the street.
            assertEquals("125 Mystery Creek Road\nHamilton, WKO, New Zealand", ((TextView) detail.findViewById(ResourceIds.artist_detail_about_address_txt)).getText().toString());
            detail.findViewById(ResourceIds.artist_detail_about_website_container).performClick();
            assertEquals("http://www.farmgatecoffee.example", shadowOf(app).getNextStartedActivity().getDataString());
            detail.findViewById(ResourceIds.artist_detail_about_twitter_container).performClick();
            assertEquals("https://www.twitter.com/farmgatecoffee", shadowOf(app).getNextStartedActivity().getDataString());
            detail.findViewById(ResourceIds.profile_share_email).performClick();
            Intent sent = null;
            // The share waits for a short link from the server, so started activities are polled
            // for up to 100 rounds, each idling about 600 ms.
            for (int i = 0; i < 100 && sent == null; i++) {
                idle();
                sent = shadowOf(app).getNextStartedActivity();
            }
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            // The shared text is a greeting naming the vendor, with the short link on the next
            // line.
            assertEquals("See you at Farm Gate Coffee\nhttp://short.example/1", sent.getStringExtra(Intent.EXTRA_TEXT));
        } finally {
            server.stop();
        }
    }

    /** A category's vendors sort by name or, picked in the sort spinner, by sub-type under type headers. */
    @Test
    public void vendorsSortByNameOrType() throws Exception {
        ConfigurableRetailTabActivity retail = openRetail();
        POIFragment food = fragment(retail, POIFragment.class);
        // The sort control is the action view of the menu_spinner item.
        Spinner sort = (Spinner) MenuItemCompat.getActionView(shadowOf(retail).getOptionsMenu().findItem(ResourceIds.menu_spinner));
        // Sorted by name, single-letter headers stand before the vendors that start with that
        // letter.
        assertEquals(List.of("C", "Country Pies", "F", "Farm Gate Coffee"), names(rows(food.getListView())));
        sort.setSelection(1);
        idle();
        // Entry 1 groups vendors under sub-type headers, here Coffee and then Pies.
        assertEquals(List.of("Coffee", "Farm Gate Coffee", "Pies", "Country Pies"), names(rows(food.getListView())));
    }

    /** The menu's Food vendors entry (tagged with its category) opens that category's vendors on their own page. */
    @Test
    public void singleRetailEntryListsItsCategorysVendors() throws Exception {
        openRetail();
        // openRetail runs first only for the festival load; this page is opened from the side
        // menu's Food vendors entry.
        SingleRetailActivity single = Robolectric.buildActivity(SingleRetailActivity.class, SideMenu.tap("Food vendors")).setup().get();
        idle();
        assertEquals("Food", single.getTitle().toString());
        assertEquals(List.of("C", "Country Pies", "F", "Farm Gate Coffee"), names(rows(fragment(single, POIFragment.class).getListView())));
    }

    /** The menu's Online store entry opens the retail tickets page on the store URL from the festival's settings. */
    @Test
    public void retailTicketsPageLoadsTheStoreUrl() throws Exception {
        openRetail();
        RetailTicketsActivity tickets = Robolectric.buildActivity(RetailTicketsActivity.class, SideMenu.tap("Online store")).setup().get();
        // The web view is the first child of the content root.
        WebView page = (WebView) ((ViewGroup) tickets.findViewById(android.R.id.content)).getChildAt(0);
        // The store URL comes from the festival settings loaded by openRetail.
        assertEquals("http://127.0.0.1:8765/store", shadowOf(page).getLastLoadedUrl());
    }

    /** A vendor review needs a rating, and the server refuses one without text; a sent review shows on the vendor's Reviews tab. */
    @Test
    public void vendorReviewNeedsARatingAndTextAndShowsOnceSent() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            openRetail();
            Application app = RuntimeEnvironment.getApplication();
            POIDetailActivity detail = Robolectric.buildActivity(POIDetailActivity.class, POIDetailActivity.createIntent(app, 10)).setup().get();
            idle();
            detail.findViewById(ResourceIds.artist_detail_review_website_container).performClick();
            idle();
            View dialog = fragment(detail, ReviewPOIDialogFragment.class).getDialog().getWindow().getDecorView();
            dialog.findViewById(ResourceIds.rating_submit).performClick();
            assertEquals(View.VISIBLE, dialog.findViewById(ResourceIds.no_rating).getVisibility());
            dialog.findViewById(ResourceIds.rate3).performClick();
            dialog.findViewById(ResourceIds.rating_submit).performClick();
            // A rating with no text is refused by the server, and the user sees that as a toast.
            assertEquals("Your review could not be accepted.", nextToast());
            ((TextView) dialog.findViewById(ResourceIds.write_review)).setText("Smooth flat white");
            dialog.findViewById(ResourceIds.rating_submit).performClick();
            assertEquals("Thanks, your review was sent.", nextToast());
            // A new profile activity is built so its Reviews tab loads after the review was sent.
            POIDetailActivity again = Robolectric.buildActivity(POIDetailActivity.class, POIDetailActivity.createIntent(app, 10)).setup().get();
            idle();
            View rv = find(again.getWindow().getDecorView(), "Reviews");
            while (!rv.isClickable()) rv = (View) rv.getParent();
            rv.performClick();
            idle(); idle();
            assertTrue(texts(again.getWindow().getDecorView(), new ArrayList<>()).contains("Smooth flat white"));
        } finally {
            server.stop();
        }
    }

    /** A vendor review in Māori comes back from the server as it was written. */
    @Test
    public void vendorReviewInMaoriComesBackAsWritten() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            ConfigurableRetailTabActivity retail = openRetail();
            // Shows the review dialog for vendor 10 directly, without going through a profile.
            ReviewPOIDialogFragment.newInstance(10).show(retail.getSupportFragmentManager(), null);
            idle();
            View dialog = fragment(retail, ReviewPOIDialogFragment.class).getDialog().getWindow().getDecorView();
            dialog.findViewById(ResourceIds.rate3).performClick();
            ((TextView) dialog.findViewById(ResourceIds.write_review)).setText("Tino pai te kāwhe");
            dialog.findViewById(ResourceIds.rating_submit).performClick();
            assertEquals("Thanks, your review was sent.", nextToast());
            // Downloads vendor 10's reviews into the active database with a no-op callback. The
            // query must return the text with its macrons intact.
            new ReviewDownloadTask(() -> { }).downloadReviews(10L);
            assertEquals("Tino pai te kāwhe", DatabaseQueries.getVendorReviews(DatabaseProvider.getActiveDatabase(), 10).get(0).getSubtitle());
        } finally {
            server.stop();
        }
    }

    /**
     * The toast count is taken before waiting, then the looper is idled for up to 50 rounds (about
     * 30 s) until a new toast shows. If none arrives, the previous toast's text is returned.
     */
    static String nextToast() throws Exception {
        int shown = ShadowToast.shownToastCount();
        for (int i = 0; i < 50 && ShadowToast.shownToastCount() == shown; i++) idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
