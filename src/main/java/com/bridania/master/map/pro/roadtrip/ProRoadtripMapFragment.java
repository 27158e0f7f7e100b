/*
 * Shows roadtrip pins on a map through the shared single-config map base. It supplies a
 * ProRoadtripPinLoader as the saved-pin store, a ProOverlayManager for overlays, and leaves the
 * legend empty. Zoom changes and the refresh menu item both call reloadMapData(true). The add-pin
 * menu item asks the current loader for the types from its last request and opens the add-stop
 * screen with them, which works only because createSavedPinStore returns a ProRoadtripPinLoader.
 */
package com.bridania.master.map.pro.roadtrip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.MenuIds;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.map.pro.ProOverlayManager;
import com.bridania.master.map.pro.SingleConfigProMapFragment;
import com.bridania.master.map.pro.clustering.MapPinManager;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinAddStopActivity;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester.RoadtripType;
import com.google.android.gms.maps.model.CameraPosition;

import java.util.List;

/**
 * Map screen for roadtrip pins. It always uses saved pins, never selects a requested pin, and reloads
 * pins on every zoom change.
 */
public class ProRoadtripMapFragment extends SingleConfigProMapFragment {

    public static ProRoadtripMapFragment newInstance() {
        return new ProRoadtripMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.map_pro_roadtrip_activity_v3, container, false);
    }

    @Override
    protected MapPinManager createSavedPinStore() {
        // A model id of -1 counts as "none" and becomes Integer.MIN_VALUE, widened to long, before
        // it reaches the loader; any other id is passed through unchanged.
        return new ProRoadtripPinLoader(
                getActivity(),
                getMapConfiguration(),
                getGoogleMap(),
                hasSavedData(),
                getModelId() != -1L ? getModelId() : Integer.MIN_VALUE);
    }

    @Override
    protected boolean hasSavedData() {
        // The same value is handed to the loader as its usesSavedPins flag, so the loader is also
        // built in saved-pin mode.
        return true;
    }

    @Override
    protected ProOverlayManager createOverlayManager() {
        return new ProOverlayManager(
                getResources().getAssets(),
                getMapConfiguration(),
                getGoogleMap());
    }

    /**
     * No legend entries are added, so the legend layout stays as inflated.
     */
    @Override
    protected void populateLayout(LinearLayout legendLayout, LayoutInflater inflater) {

    }

    @Override
    protected boolean shouldShowTutorial() {
        // Reads the same main-preferences flag that markTutorialShown sets to false.
        return PreferenceProvider.getMainPrefs().shouldShowMapTutorial();
    }

    @Override
    protected void markTutorialShown() {
        PreferenceProvider.getMainPrefs().setShowMapTutorial(false);
    }

    @Override
    protected boolean selectRequestedModel() {
        return false;
    }

    @Override
    protected void onZoomChanged(CameraPosition cameraPosition) {
        // Every zoom change fetches pins again, because the loader sizes its request by the
        // visible longitude span.
        reloadMapData(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The null checks stop an item from being inflated a second time when the menu already
        // holds it.
        if(menu.findItem(ResourceIds.map_menu_refresh) == null) {
            inflater.inflate(MenuIds.map_menu_refresh, menu);
            menu.findItem(ResourceIds.map_menu_refresh);
        }

        if(menu.findItem(ResourceIds.map_menu_add_pin) == null) {
            inflater.inflate(MenuIds.map_menu_add_pin, menu);
            menu.findItem(ResourceIds.map_menu_add_pin);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == ResourceIds.map_menu_refresh) {
            reloadMapData(true);
            return true;
        }else if(id == ResourceIds.map_menu_add_pin) {
            // The cast depends on createSavedPinStore returning a ProRoadtripPinLoader. The types
            // come from that loader's most recent request, or from a newly constructed
            // PinCollection if no load has run yet.
            ProRoadtripPinLoader pinLoader = (ProRoadtripPinLoader)getSavedPinStore();
            final List<RoadtripType> types = pinLoader.regroupClusters();
            // With no types the category spinner would have nothing to offer, so the tap is
            // consumed without opening the screen.
            if(types.size() > 0)
                startActivity(ProRoadtripPinAddStopActivity.createIntent(getActivity(), types));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
