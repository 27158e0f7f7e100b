/*
 * Parking map screen built on SingleConfigProMapFragment: it supplies a ParkingPinManager for the
 * pins and a ProOverlayManager for overlays, adds a bar with list and traffic buttons, and
 * forwards their taps to the ParkingClickListener it finds on attach. When the screen is opened
 * for one parking record, it asks the pin manager to select that record's pin. It keeps the map
 * tutorial flag in the main preferences. Its menu handling coordinates the left and right drawers
 * of the hosting BaseActivity.
 */
package com.bridania.master.map.pro.parking;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.base.DrawerGravity;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.map.pro.ProOverlayManager;
import com.bridania.master.map.pro.SingleConfigProMapFragment;
import com.bridania.master.map.pro.clustering.MapPinManager;
import com.bridania.master.model.ParkingItem;

/**
 * V2 of the main Parking view
 */
public class ProParkingMapFragment extends SingleConfigProMapFragment {

    /**
     * Looked up in onAttach; onClick calls it without a null check, so it must be found before
     * either button is tapped.
     */
    private ParkingClickListener listener;

    public static ProParkingMapFragment newInstance() {
        return new ProParkingMapFragment();
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        listener = getComponent(ParkingClickListener.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.parking_pro_activity_v2, container, false);
    }

    @Override
    protected MapPinManager createSavedPinStore() {
        // A model id of -1 means no record was requested; it is then passed as Integer.MIN_VALUE,
        // widened to long, instead of -1.
        return new ParkingPinManager(getActivity(), getMapConfiguration(), getGoogleMap(), hasSavedData(), getModelId() != -1 ? getModelId() : Integer.MIN_VALUE);
    }

    @Override
    protected boolean hasSavedData() {
        // Always true, so the pin manager above is built with hasSavedItems set.
        return true;
    }

    @Override
    protected ProOverlayManager createOverlayManager() {
        return new ProOverlayManager(getResources().getAssets(), getMapConfiguration(), getGoogleMap());
    }

    @Override
    protected void populateLayout(LinearLayout layout, LayoutInflater inflater) {

        View buttonView = inflater.inflate(Layout.parking_buttons_layout, null);
        layout.addView(buttonView);

        View[] buttons = new View[]{
                buttonView.findViewById(ResourceIds.parking_list_btn),
                buttonView.findViewById(ResourceIds.parking_traffic_btn)
        };

        // Registers both buttons so their taps arrive in onClick, which tells them apart by id.
        bindClickViews(buttons);
    }

    @Override
    protected boolean shouldShowTutorial() {
        return PreferenceProvider.getMainPrefs().shouldShowMapTutorial();
    }

    @Override
    protected void markTutorialShown() {

        // Clearing the flag makes shouldShowTutorial return false from then on.
        PreferenceProvider.getMainPrefs().setShowMapTutorial(false);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == ResourceIds.parking_list_btn) {
            listener.openList();
        } else if (v.getId() == ResourceIds.parking_traffic_btn) {
            listener.openTraffic();
        } else {
            Toast.makeText(getActivity(), "No matching Id found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected boolean selectRequestedModel() {

        MapPinManager pinManager = getSavedPinStore();

        boolean selected = false;
        // A pin is selected only when a specific parking record was requested, and it is that
        // record's pin. The literal comes first so a null model type gives false.
        if("Parking".equals(getModelType()) && getModelId() != -1) {
            // The ParkingItem is built from the id alone, only to identify which pin to select.
            pinManager.selectParking(new ParkingItem(getModelId()), getGoogleMap());
            selected = true;
        }

        return selected;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int i = item.getItemId();
        boolean handled;

        if (i == ResourceIds.menu_pins) {
            // When toggleDrawer returns true, the left drawer is closed as well.
            if (((BaseActivity) getActivity()).toggleDrawer(DrawerGravity.RIGHT)) {
                ((BaseActivity) getActivity()).closeDrawer(DrawerGravity.LEFT);
            }
            handled = true;
        } else {
            if (i == android.R.id.home) {
                // On the home button the right drawer is closed unless the left one is already
                // open; the item is still passed to the superclass.
                if (!((BaseActivity) getActivity()).isDrawerOpen(DrawerGravity.LEFT)) {
                    ((BaseActivity) getActivity()).closeDrawer(DrawerGravity.RIGHT);
                }
            }
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}
