package com.bridania.master.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.general.NothingHereYetActivity;
import com.bridania.master.map.basic.BasicMapFragment;
import com.bridania.master.map.pro.ProRootMapFragment;
import com.bridania.master.map.pro.parking.detail.ParkingDetailActivity;
import com.bridania.master.model.ModelRegistry;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.util.AppContext;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.nz.fieldays.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The map screen as the menu's Map entry opens it, on the bundled festival and map rows. */
@RunWith(RobolectricTestRunner.class)
public class MapTabTest {

    private MapTabActivity openMap(String tab) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceProvider.init(app);
        DatabaseProvider.init(app);
        AppContext.init(app);
        ModelCore.initialize(new ModelRegistry());
        DatabaseProvider.getActiveDatabase().recreate();
        ModelCore.getInstance().loadCoreData(app.getAssets().open("pkgs/100/package.json"), DatabaseProvider.getActiveDatabase(), false);
        DatabaseProvider.getGlobalDatabase().recreate();
        ModelCore.getInstance().loadCoreData(app.getResources().openRawResource(ResourceIds.map_configuration), DatabaseProvider.getGlobalDatabase(), true);
        NothingHereYetActivity home = Robolectric.buildActivity(NothingHereYetActivity.class).setup().get();
        View entry = new View(home);
        entry.setTag(tab);
        home.onClickMap(entry);
        MapTabActivity map = Robolectric.buildActivity(MapTabActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        return map;
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static List<String> shownPins(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.isVisible()) titles.add(marker.getTitle());
        }
        return titles;
    }

    private static GoogleMap googleMap(MapTabActivity activity, int tab) {
        return ((ProRootMapFragment) activity.getSupportFragmentManager().getFragments().get(tab)).getGoogleMap();
    }

    @Test
    public void mapEntryOpensParkingAndTheSpinnerSwitchesToTheFestivalMap() throws Exception {
        MapTabActivity activity = openMap(null);
        assertEquals(5, activity.getSupportActionBar().getNavigationItemCount());
        assertEquals(List.of("Red Car Park"), shownPins(googleMap(activity, 0)));

        activity.getSupportActionBar().setSelectedNavigationItem(1);
        idle();
        assertTrue(shownPins(googleMap(activity, 1)).containsAll(List.of("Main Arena", "Toilets East")));
    }

    @Test
    public void parkingPinOpensItsDetail() throws Exception {
        MapTabActivity activity = openMap("propark");
        Marker lot = googleMap(activity, 0).getMarkers().get(0);
        lot.showInfoWindow();
        googleMap(activity, 0).performInfoWindowClick(lot);
        ParkingDetailActivity detail = Robolectric.buildActivity(ParkingDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();
        List<String> texts = new ArrayList<>();
        collect(detail.getWindow().getDecorView(), texts);
        assertTrue(texts.containsAll(List.of("Red Car Park", "Closest to Gate 1")));
    }

    static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).length() > 0 && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void festivalMapGroupsNearPinsZoomedOutAndTheCaddyHidesACategory() throws Exception {
        MapTabActivity activity = openMap("profest");
        GoogleMap map = googleMap(activity, 0);
        assertEquals(1, map.getOverlays().size());
        List<String> all = List.of("Main Arena", "Innovation Centre", "Forestry Zone", "Farm Gate Coffee", "Country Pies", "Toilets East");
        assertEquals(all, shownPins(map));

        // stages stay apart; the three vendor and service pins fold into one group pin
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 16f));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 12f));
        idle();
        assertEquals(List.of("Main Arena", "Innovation Centre", "Forestry Zone", "3 pins"), shownPins(map));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 20f));
        idle();
        assertEquals(all, shownPins(map));

        ViewGroup caddy = (ViewGroup) activity.isLgDevice().findViewById(ResourceIds.pin_types_holder);
        caddy.findViewWithTag("Food").performClick();
        assertEquals(List.of("Main Arena", "Innovation Centre", "Forestry Zone", "Toilets East"), shownPins(map));
    }

    @Test
    public void savedPinIsAddedByTappingTheMapRenamedAndCleared() throws Exception {
        MapTabActivity activity = openMap("profest");
        GoogleMap map = googleMap(activity, 0);
        map.performMapClick(new LatLng(-37.865, 175.337));
        AlertDialog create = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) create.findViewById(ResourceIds.saved_pin_title)).setText("Our car");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Marker car = map.getMarkers().get(map.getMarkers().size() - 1);
        assertEquals("Our car", shownPins(map).get(6));
        car.showInfoWindow();
        map.performInfoWindowClick(car);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(ResourceIds.saved_pin_title_edit)).setText("Tent");
        edit.findViewById(ResourceIds.saved_pin_save).performClick();
        assertEquals("Tent", shownPins(map).get(6));
        shadowOf(activity).clickMenuItem(ResourceIds.menu_clear_save);
        assertEquals(6, shownPins(map).size());
    }

    @Test
    public void locateMeShowsMyPositionAndTheTutorialIsDismissedByATap() throws Exception {
        MapTabActivity activity = openMap("profest");
        shadowOf(activity).clickMenuItem(ResourceIds.menu_gps);
        assertTrue(googleMap(activity, 0).isMyLocationEnabled());

        shadowOf(activity).clickMenuItem(ResourceIds.menu_tutorial);
        idle();
        View tutorial = activity.findViewById(ResourceIds.overlay_container);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        tutorial.performClick();
        idle();
        assertEquals(View.GONE, tutorial.getVisibility());
        assertFalse(PreferenceProvider.getMainPrefs().shouldShowMapTutorial());
    }

    @Test
    public void roadtripShowsTheServersPinsAroundTheMap() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            MapTabActivity activity = openMap("proroadtrip");
            idle();
            assertEquals(List.of("Paddock Coffee Cart", "Riverside Cafe", "Lakeview Motel", "Kauri Lodge"), shownPins(googleMap(activity, 0)));
        } finally {
            server.stop();
        }
    }

    /** The stand-in server's map version 2 is newer than the bundled 1: the user is asked, and the new image replaces the old. */
    @Test
    public void basicMapTakesTheNewerImageTheServerOffers() throws Exception {
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            MapTabActivity activity = openMap("simple_fest");
            assertTrue(shadowOf(((BasicMapFragment) activity.getSupportFragmentManager().getFragments().get(0)).webView).getLastLoadedUrl().endsWith("/cache/basic_map.png"));
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            BasicMapFragment basic = (BasicMapFragment) activity.getSupportFragmentManager().getFragments().get(0);
            assertTrue(shadowOf(basic.webView).getLastLoadedUrl().endsWith("/cache/basic_map.png"));
            assertEquals(2, MapConfiguration.dao.getAllConfigurations().get(0).getDataVersion());
        } finally {
            server.stop();
        }
    }
}
