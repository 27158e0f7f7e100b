/*
 * Festival map screen built on SingleConfigProMapFragment. It supplies FestPinLoader as the
 * saved-pin store, a ProOverlayManager, a legend view and a tutorial flag kept in the main
 * preferences. The pins menu item and its drawer toggle are active only when the
 * AP_MAP_PRO_FEST_LOAD_PINS resource flag is on and the host activity is not a MapTabActivity.
 * selectRequestedModel focuses the stage or POI the screen was opened for, using the loader that
 * createSavedPinStore built.
 */
package com.bridania.master.map.pro.fest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridania.master.ResourceIds;
import com.bridania.master.FeatureFlagIds;
import com.bridania.master.Layout;
import com.bridania.master.MenuIds;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.base.DrawerGravity;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.map.MapTabActivity;
import com.bridania.master.map.pro.ProOverlayManager;
import com.bridania.master.map.pro.SingleConfigProMapFragment;
import com.bridania.master.map.pro.clustering.MapPinManager;
import com.bridania.master.model.POI;
import com.bridania.master.model.Stage;

public class ProFestMapFragment extends SingleConfigProMapFragment {

    public static final String TAG = ProFestMapFragment.class.getSimpleName();

    public static ProFestMapFragment newInstance() {

        return new ProFestMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.map_pro_activity_v2, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The same two conditions guard the pins action in onOptionsItemSelected.
        if (getResources().getBoolean(FeatureFlagIds.AP_MAP_PRO_FEST_LOAD_PINS)
                && !(getActivity() instanceof MapTabActivity)) {
            inflater.inflate(MenuIds.pin_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true, so every item handled in this method reports itself consumed, even the pins
        // item when its feature check fails. Only the last branch returns the superclass's answer.
        boolean result = true;

        if(item.getItemId() == ResourceIds.menu_pins) {
            if(getResources().getBoolean(FeatureFlagIds.AP_MAP_PRO_FEST_LOAD_PINS)
            && !(getActivity() instanceof MapTabActivity)) {
                if(((BaseActivity) getActivity()).toggleDrawer(DrawerGravity.RIGHT)) {
                    // Pins drawer is about to open, close the info panel
                    ((BaseActivity) getActivity()).closeDrawer(DrawerGravity.LEFT);
                }
            }
        }
        else if(item.getItemId() == ResourceIds.menu_gps) {
            // Flips the map's my-location layer rather than setting a fixed value.
            mapFragment.getMap().setMyLocationEnabled(!mapFragment.getMap().isMyLocationEnabled());
            // Invalidating the menu makes onCreateOptionsMenu run again after the toggle.
            getActivity().supportInvalidateOptionsMenu();

        }
        else if(item.getItemId() == ResourceIds.menu_tutorial) {
            showTutorial();
        }
        else if(item.getItemId() == ResourceIds.menu_clear_save) {
            // Clears the saved pins held by the loader this fragment created.
            getSavedPinStore().clearSavedPins();
        }
        else {
            if (item.getItemId() == android.R.id.home) { //If info panel is closed, then close the pins drawer.
                if (!((BaseActivity) getActivity()).isDrawerOpen(DrawerGravity.LEFT)) {
                    ((BaseActivity) getActivity()).closeDrawer(DrawerGravity.RIGHT);
                }
            }
            // Home and any item not listed above reach the superclass, with home doing its drawer
            // check first.
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected MapPinManager createSavedPinStore() {
        // A model id of -1 reaches the loader as Integer.MIN_VALUE; any other id passes unchanged.
        return new FestPinLoader(getActivity(), getMapConfiguration(), getGoogleMap(), hasSavedData(), getModelId() != -1? getModelId() : Integer.MIN_VALUE);
    }

    @Override
    protected boolean hasSavedData() {
        return true;
    }

    @Override
    protected com.bridania.master.map.pro.ProOverlayManager createOverlayManager() {
        return new ProOverlayManager(getResources().getAssets(), getMapConfiguration(), getGoogleMap());
    }

	@Override
	protected boolean shouldShowTutorial() {
		// The tutorial shows while this preference is true; markTutorialShown sets it to false, so
		// later checks skip it.
		return PreferenceProvider.getMainPrefs().shouldShowMapTutorial();
	}

	@Override
	protected void markTutorialShown() {
		PreferenceProvider.getMainPrefs().setShowMapTutorial(false);
	}

	@Override
	protected void populateLayout(LinearLayout frame, LayoutInflater inflater) {
		// Inflated with no parent, so no layout params from the frame are applied; the legend is
		// then appended as the frame's last child.
		View legend = inflater.inflate(Layout.map_pro_fest_legend, null);
		frame.addView(legend);
	}
	
	@Override
	protected boolean selectRequestedModel() {
		boolean result = false;
		MapPinManager loader = getSavedPinStore();
		// Selects the stage or POI the screen was opened for (if any). With no
		// model type match or an id of -1, nothing is selected and false is returned.
		if("Stage".equals(getModelType()) && getModelId() != -1L) {
			loader.selectStage(new Stage(getModelId()), getGoogleMap());
			result = true;
		}
		else if("POI".equals(getModelType()) && getModelId() != -1L) {
			loader.selectPoi(new POI(getModelId()), getGoogleMap());
			result = true;
		}

		return result;
	}
}
