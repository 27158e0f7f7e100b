/*
 * Opens the map screen under Robolectric the way the home screen's map entry does, then checks
 * each kind of map: parking, festival, saved pins, road trip, route, category, vendor and basic
 * image. openMap reloads the bundled festival and rebuilds the global database with the bundled
 * map configuration. It then calls the home activity's onClickMap with a view tagged for the
 * wanted map and builds MapTabActivity from the intent that call started. Tests reach the Google
 * map through googleMap, by fragment index, and compare the visible marker titles from shownPins.
 * Tests that fetch over the network start a StubServer on the parent directory and stop it in a
 * finally block.
 */
package com.bridania.master.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridania.master.BundledFestival;
import com.bridania.master.ResourceIds;
import com.bridania.master.SideMenu;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.general.NothingHereYetActivity;
import com.bridania.master.map.basic.BasicMapFragment;
import com.bridania.master.map.pro.ProRootMapFragment;
import com.bridania.master.map.pro.SingleConfigProMapFragment;
import com.bridania.master.map.pro.category.ProCategoryMapFragment;
import com.bridania.master.map.pro.parking.detail.ParkingDetailActivity;
import com.bridania.master.map.pro.parking.detail.ParkingListActivity;
import com.bridania.master.map.pro.parking.detail.ParkingListFragment;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinAddStopActivity;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.settings.SettingsActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.TileOverlay;
import com.nz.fieldays.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The map screen as the menu's Map entry opens it, on the bundled festival and map rows. */
@RunWith(RobolectricTestRunner.class)
public class MapTabTest {

    private MapTabActivity openMap(String tab) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BundledFestival.load(app);
        // Rebuilding before the load means each open starts from the bundled configuration alone,
        // including a second open within one test.
        DatabaseProvider.getGlobalDatabase().recreate();
        ModelCore.getInstance().loadCoreData(app.getResources().openRawResource(ResourceIds.map_configuration), DatabaseProvider.getGlobalDatabase(), true);
        NothingHereYetActivity home = Robolectric.buildActivity(NothingHereYetActivity.class).setup().get();
        // The bare view only carries the tag onClickMap reads; a null tag gives the default map,
        // which the first test shows is parking.
        View entry = new View(home);
        entry.setTag(tab);
        home.onClickMap(entry);
        // Robolectric records the started intent without launching it, so the map activity is
        // built from that intent here.
        MapTabActivity map = Robolectric.buildActivity(MapTabActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        return map;
    }

    private static void idle() throws Exception {
        // Six rounds of looper draining, 100 ms apart (about 0.6 s), for map and fragment work
        // posted from other threads.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /**
     * Hidden markers are skipped, so the list reflects category filters and grouping; titles keep
     * the map's marker order.
     */
    private static List<String> shownPins(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.isVisible()) titles.add(marker.getTitle());
        }
        return titles;
    }

    private static GoogleMap googleMap(MapTabActivity activity, int tab) {
        // Relies on the fragment manager's list order: index 0 is the map shown at open, and later
        // indexes are added as the spinner selects other maps.
        return ((ProRootMapFragment) activity.getSupportFragmentManager().getFragments().get(tab)).getGoogleMap();
    }

    @Test
    public void mapEntryOpensParkingAndTheSpinnerSwitchesToTheFestivalMapAndBack() throws Exception {
        MapTabActivity activity = openMap(null);
        // Six spinner entries; the parking map opens first, showing its one lot pin.
        assertEquals(6, activity.getSupportActionBar().getNavigationItemCount());
        assertEquals(List.of("Red Car Park"), shownPins(googleMap(activity, 0)));
        // The index parking opened at, kept so the test can select it again later.
        int parking = activity.getSupportActionBar().getSelectedNavigationIndex();

        // Selecting entry 1 adds the festival map as fragment 1 once idle has run.
        activity.getSupportActionBar().setSelectedNavigationItem(1);
        idle();
        assertTrue(shownPins(googleMap(activity, 1)).containsAll(List.of("Main Arena", "Toilets East")));

        activity.getSupportActionBar().setSelectedNavigationItem(parking);
        idle();
        // Going back shows the parking fragment again and hides the festival one, which stays in
        // the fragment list.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0).isVisible());
        assertFalse(activity.getSupportFragmentManager().getFragments().get(1).isVisible());
    }

    /** A parking pin opens its lot's detail, which stays when the screen turns; its Directions row hands the lot's position to the maps app. */
    @Test
    public void parkingPinOpensItsDetail() throws Exception {
        MapTabActivity activity = openMap("propark");
        Marker lot = googleMap(activity, 0).getMarkers().get(0);
        // The info window is shown before the click, as it would be before a user's tap.
        lot.showInfoWindow();
        googleMap(activity, 0).performInfoWindowClick(lot);
        ActivityController<ParkingDetailActivity> screen = Robolectric.buildActivity(ParkingDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        idle();
        screen.recreate(); // turned, the re-created profile shows the same lot
        idle();
        ParkingDetailActivity detail = screen.get();
        List<String> texts = new ArrayList<>();
        collect(detail.getWindow().getDecorView(), texts);
        assertTrue(texts.containsAll(List.of("Red Car Park", "Closest to Gate 1", "Directions")));
        // The address row is the Directions row; its click starts a view intent with a geo address
        // for any maps app to handle.
        detail.findViewById(ResourceIds.artist_detail_about_address_container).performClick();
        Intent directions = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The query gives the lot's latitude and longitude after a 0,0 origin, with the lot name
        // in parentheses as the label.
        assertEquals("geo:0,0?q=-37.863,175.335 (Red Car Park)", directions.getDataString());
    }

    /** The parking map's List button lists the lots, a row opens its detail; Traffic opens the traffic page. */
    @Test
    public void parkingListOpensALotAndTrafficItsPage() throws Exception {
        MapTabActivity activity = openMap("propark");
        TextView listButton = (TextView) activity.getSlideOverView().findViewById(ResourceIds.parking_list_btn); // in the pin caddy
        assertEquals("List", listButton.getText().toString());
        listButton.performClick();
        ParkingListActivity list = Robolectric.buildActivity(ParkingListActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();
        ListView rows = (ListView) list.findViewById(android.R.id.list);
        List<String> texts = new ArrayList<>();
        collect(rows, texts);
        assertTrue(texts.contains("Red Car Park"));
        // The detail intent carries the tapped row's model id in the ModelId extra; the row at
        // position 1 gives id 1.
        rows.performItemClick(rows.getChildAt(1), 1, rows.getItemIdAtPosition(1));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ParkingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1L, detail.getLongExtra("ModelId", -1));
        activity.findViewById(ResourceIds.parking_traffic_btn).performClick();
        // The traffic button starts an activity whose address arrives in the webview_url extra.
        assertEquals("http://shortlink.example/traffic", shadowOf(activity).getNextStartedActivity().getStringExtra("webview_url"));
    }

    /** The parking list turned (recreated) still holds one list, not a restored one plus a new one. */
    @Test
    public void parkingListRecreatedHoldsOneList() throws Exception {
        openMap("propark");
        // Built with no intent; the list shows its lots without one.
        ActivityController<ParkingListActivity> list = Robolectric.buildActivity(ParkingListActivity.class).setup();
        idle();
        // Recreation restores saved fragments, so an activity that also added a new list fragment
        // in onCreate would end up with two here.
        list.recreate();
        idle();
        int lists = 0;
        for (Fragment f : list.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ParkingListFragment) lists++;
        }
        assertEquals(1, lists);
    }

    /**
     * Adds a text view's text only when that view itself is visible, but descends into every group
     * whatever its visibility, so visible texts inside a hidden container are still collected.
     */
    static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).length() > 0 && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void festivalMapGroupsNearPinsZoomedOutAndTheCaddyHidesACategory() throws Exception {
        MapTabActivity activity = openMap("profest");
        GoogleMap map = googleMap(activity, 0);
        // The festival map carries one overlay before any zoom change.
        assertEquals(1, map.getOverlays().size());
        List<String> all = List.of("Main Arena", "Innovation Centre", "Forestry Zone", "Farm Gate Coffee", "Country Pies", "Toilets East");
        assertEquals(all, shownPins(map));

        // stages stay apart; the three vendor and service pins fold into one group pin
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 16f));
        // At zoom 12 the three vendor and service pins are replaced by one group marker titled
        // with their count.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 12f));
        idle();
        assertEquals(List.of("Main Arena", "Innovation Centre", "Forestry Zone", "3 pins"), shownPins(map));
        // At zoom 20 the group splits again and all six pins return in their original order.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 20f));
        idle();
        assertEquals(all, shownPins(map));

        ViewGroup caddy = (ViewGroup) activity.getSlideOverView().findViewById(ResourceIds.pin_types_holder);
        // The caddy's Food entry, found by its tag, hides both food vendors at once: 6 pins minus
        // 2 leaves 4, with no idle needed.
        caddy.findViewWithTag("Food").performClick();
        assertEquals(List.of("Main Arena", "Innovation Centre", "Forestry Zone", "Toilets East"), shownPins(map));
    }

    @Test
    public void savedPinIsAddedByTappingTheMapRenamedAndCleared() throws Exception {
        MapTabActivity activity = openMap("profest");
        GoogleMap map = googleMap(activity, 0);
        // A tap on the map opens the create dialog for a pin at the tapped point.
        map.performMapClick(new LatLng(-37.865, 175.337));
        AlertDialog create = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) create.findViewById(ResourceIds.saved_pin_title)).setText("Our car");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The new pin is the last marker; in the visible list it sits at index 6, after the six
        // bundled pins.
        Marker car = map.getMarkers().get(map.getMarkers().size() - 1);
        assertEquals("Our car", shownPins(map).get(6));
        car.showInfoWindow();
        // Clicking its info window opens the edit dialog, a plain Dialog rather than an
        // AlertDialog.
        map.performInfoWindowClick(car);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(ResourceIds.saved_pin_title_edit)).setText("Tent");
        edit.findViewById(ResourceIds.saved_pin_save).performClick();
        assertEquals("Tent", shownPins(map).get(6));
        // Clearing saved pins brings the visible count back to the six bundled ones.
        shadowOf(activity).clickMenuItem(ResourceIds.menu_clear_save);
        assertEquals(6, shownPins(map).size());
    }

    /** Deleting a saved pin that is not the last keeps the later ones when the map opens again. */
    @Test
    public void deletingAnEarlierSavedPinKeepsTheLaterOnes() throws Exception {
        GoogleMap map = googleMap(openMap("profest"), 0);
        String[] titles = {"Our car", "Tent"};
        for (int i = 0; i < titles.length; i++) {
            // i / 1000.0 is floating division, which puts the second pin 0.001 degrees east;
            // integer division would put both pins on the same point.
            map.performMapClick(new LatLng(-37.865, 175.337 + i / 1000.0));
            AlertDialog create = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) create.findViewById(ResourceIds.saved_pin_title)).setText(titles[i]);
            create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        // Second to last is the first saved pin, because each new pin is added at the end.
        Marker car = map.getMarkers().get(map.getMarkers().size() - 2);
        assertEquals("Our car", car.getTitle());
        car.showInfoWindow();
        map.performInfoWindowClick(car);
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.saved_pin_delete).performClick();
        // A fresh open reads the saved pins back, so the check covers what was stored, not only
        // what the old map showed.
        List<String> shown = shownPins(googleMap(openMap("profest"), 0));
        assertTrue(shown.contains("Tent"));
        assertFalse(shown.contains("Our car"));
    }

    /** The tutorial shows at the first open until a tap dismisses it; the menu shows it again. */
    @Test
    public void locateMeShowsMyPositionAndTheTutorialIsDismissedByATap() throws Exception {
        MapTabActivity activity = openMap("profest");
        View tutorial = activity.findViewById(ResourceIds.overlay_container);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        shadowOf(activity).clickMenuItem(ResourceIds.menu_gps);
        // The GPS menu item turns on the map's my-location layer.
        assertTrue(googleMap(activity, 0).isMyLocationEnabled());

        tutorial.performClick();
        idle();
        assertEquals(View.GONE, tutorial.getVisibility());
        // The dismissal is stored in the main preferences, which decide whether the tutorial shows
        // at the next open.
        assertFalse(PreferenceProvider.getMainPrefs().shouldShowMapTutorial());
        shadowOf(activity).clickMenuItem(ResourceIds.menu_tutorial);
        idle();
        assertEquals(View.VISIBLE, tutorial.getVisibility());
    }

    @Test
    public void roadtripShowsTheServersPinsAroundTheMap() throws Exception {
        // Started before the map opens so that the first fetch reaches it.
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            MapTabActivity activity = openMap("proroadtrip");
            idle();
            assertEquals(List.of("Paddock Coffee Cart", "Riverside Cafe", "Lakeview Motel", "Kauri Lodge"), shownPins(googleMap(activity, 0)));

            // a stop added by its address is on the map at the next fetch
            shadowOf(activity).clickMenuItem(ResourceIds.map_menu_add_pin);
            ProRoadtripPinAddStopActivity add = Robolectric.buildActivity(ProRoadtripPinAddStopActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            ((EditText) add.findViewById(ResourceIds.activity_map_addstop_name)).setText("Town Hall");
            ((EditText) add.findViewById(ResourceIds.activity_map_addstop_city)).setText("Cambridge");
            add.findViewById(ResourceIds.activity_map_addstop_save).performClick();
            // Saving looks up the address through the server; this waits up to 100 rounds (about a
            // minute) for the activity to finish, and the assertion fails if it never does.
            for (int i = 0; i < 100 && !add.isFinishing(); i++) idle();
            assertTrue(add.isFinishing());
            // The refresh item fetches again, and the new stop appears only after this fetch.
            shadowOf(activity).clickMenuItem(ResourceIds.map_menu_refresh);
            idle();
            assertTrue(shownPins(googleMap(activity, 0)).contains("Town Hall"));
        } finally {
            server.stop();
        }
    }

    /** The route map draws the KML route its row names, fetched from the stand-in server, over the festival pins. */
    @Test
    public void routeMapDrawsItsKmlRoute() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            MapTabActivity activity = openMap("propath");
            GoogleMap map = googleMap(activity, 0);
            Polyline route = null;
            // Polls the overlays for a Polyline for up to 100 rounds, since the route appears only
            // once the KML is fetched and drawn.
            for (int i = 0; i < 100 && route == null; i++) {
                idle();
                for (Object o : map.getOverlays()) if (o instanceof Polyline) route = (Polyline) o;
            }
            // The route's three points, in drawing order.
            assertEquals(List.of(new LatLng(-37.869, 175.333), new LatLng(-37.866, 175.3365), new LatLng(-37.862, 175.34)), route.getPoints());
            assertTrue(shownPins(map).contains("Main Arena"));
        } finally {
            server.stop();
        }
    }

    /** The category map (its row outside the spinner) shows the pins of its pin category and the stages of its event type. */
    @Test
    public void categoryMapShowsItsCategorysPinsAndItsEventTypesStages() throws Exception {
        MapTabActivity activity = openMap("profest");
        Bundle args = new Bundle();
        // The category configuration row for app 100 from the bundled data, passed to the fragment
        // directly because the spinner does not offer it.
        args.putParcelable("map_configuration", MapConfiguration.dao.findByAppAndType(100, MapType.ProCategory.getValue()));
        args.putBoolean("single_map", true);
        ProCategoryMapFragment category = ProCategoryMapFragment.newInstance();
        category.setArguments(args);
        // commitNow attaches the fragment at once, so its map exists before idle lets it load
        // pins.
        activity.getSupportFragmentManager().beginTransaction().replace(ResourceIds.content_frame, category).commitNow();
        idle();
        // Compared as a set, because only which pins show is checked, not their order.
        assertEquals(Set.of("Main Arena", "Forestry Zone", "Farm Gate Coffee", "Country Pies"), new HashSet<>(shownPins(category.getGoogleMap())));
    }

    /** The festival map takes the server's newer version 2: its tiles are downloaded and the map moves to the new bounds. */
    @Test
    public void festivalMapTakesTheNewerTilesTheServerOffers() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            MapTabActivity activity = openMap("profest");
            // Waits until an alert exists and is showing; the instanceof check also rules out null
            // before isShowing is called.
            for (int i = 0; i < 100 && !(ShadowAlertDialog.getLatestAlertDialog() instanceof AlertDialog && ShadowAlertDialog.getLatestAlertDialog().isShowing()); i++) idle();
            ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            GoogleMap map = googleMap(activity, 0);
            // Polls until the camera leaves the old bounds, whose latitude is below -37.83, and
            // then expects the new centre.
            for (int i = 0; i < 100 && map.getCameraPosition().target.latitude < -37.83; i++) idle();
            assertEquals(-37.825, map.getCameraPosition().target.latitude, 1e-6);
            assertEquals(175.328, map.getCameraPosition().target.longitude, 1e-6);
            // Row 1 is the festival map's configuration, now at data version 2.
            assertEquals(2, MapConfiguration.dao.getAllConfigurations().get(1).getDataVersion());
            // The tile overlay now returns a tile for these coordinates at zoom 15.
            assertTrue(((TileOverlay) map.getOverlays().get(0)).getTile(32342, 20108, 15) != null);
        } finally {
            server.stop();
        }
    }

    /** Settings' vendor map code is the festival's ParkingMapPassword: a wrong code is refused; the festival's puts the vendor map in the festival map's place, until the switch turns it off. */
    @Test
    public void vendorMapRefusesAWrongCodeAndOpensWithTheFestivalsPassword() throws Exception {
        assertEquals(MapType.ProFest, festivalMapType(openMap("profest")));
        // Settings is opened through the side menu's Settings entry.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, SideMenu.tap("Settings")).setup().get();
        View toggle = settings.findViewById(ResourceIds.settings_new_parking_map_toggle);
        assertTrue(toggle.isShown());
        // The wrong code comes first: the overlay stays off after it and turns on only after the
        // second code, the festival's password.
        for (String code : new String[]{"12345678", "gate42"}) {
            toggle.performClick();
            idle();
            AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(ask).getView()).setText(code);
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(code.equals("gate42"), PreferenceProvider.getMapPrefs().isOverlay());
        }
        // Reopening the map now shows the vendor map as fragment 0, in the festival map's place.
        assertEquals(MapType.ProEmployee, festivalMapType(openMap("profest")));
        // With the overlay on, one click turns it straight off; the check follows with no idle and
        // no dialog.
        toggle.performClick();
        assertFalse(PreferenceProvider.getMapPrefs().isOverlay());
    }

    private static MapType festivalMapType(MapTabActivity activity) {
        // Fragment 0 is cast to SingleConfigProMapFragment to read which configuration it shows.
        return ((SingleConfigProMapFragment) activity.getSupportFragmentManager().getFragments().get(0)).getMapConfiguration().getMapType();
    }

    /** The stand-in server's map version 2 is newer than the bundled 1: the user is asked, and the new image replaces the old. */
    @Test
    public void basicMapTakesTheNewerImageTheServerOffers() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            MapTabActivity activity = openMap("simple_fest");
            // Even before the update, the web view loads the image from the cache folder.
            assertTrue(shadowOf(((BasicMapFragment) activity.getSupportFragmentManager().getFragments().get(0)).webView).getLastLoadedUrl().endsWith("/cache/basic_map.png"));
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // Looked up again after the update, so the check holds whether the fragment was reused
            // or replaced.
            BasicMapFragment basic = (BasicMapFragment) activity.getSupportFragmentManager().getFragments().get(0);
            assertTrue(shadowOf(basic.webView).getLastLoadedUrl().endsWith("/cache/basic_map.png"));
            // Row 0 is the basic map's configuration, now at data version 2.
            assertEquals(2, MapConfiguration.dao.getAllConfigurations().get(0).getDataVersion());
        } finally {
            server.stop();
        }
    }
}
