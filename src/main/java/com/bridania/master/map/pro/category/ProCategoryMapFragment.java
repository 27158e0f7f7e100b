/*
 * Map screen that shows category pins. It supplies CategoryPinLoader as the saved-pin store and
 * ProOverlayManager as the overlay, and switches off the tutorial and the extra layout.
 * SingleConfigProMapFragment calls these factory and hook methods. selectRequestedModel uses the
 * store it created to focus the stage or POI the screen was opened for, and the options menu adds
 * a pins button that toggles the right drawer.
 */
package com.bridania.master.map.pro.category;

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
import com.bridania.master.base.BaseActivity;
import com.bridania.master.base.DrawerGravity;
import com.bridania.master.map.pro.ProOverlayManager;
import com.bridania.master.map.pro.SingleConfigProMapFragment;
import com.bridania.master.map.pro.clustering.MapPinManager;
import com.bridania.master.model.POI;
import com.bridania.master.model.Stage;

public class ProCategoryMapFragment extends SingleConfigProMapFragment {

    public static ProCategoryMapFragment newInstance() {
        return new ProCategoryMapFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout as the fest map screen.
        return inflater.inflate(Layout.map_pro_activity_v2, container, false);
    }

    @Override
    protected MapPinManager createSavedPinStore() {
        // A model id of -1 reaches the loader as Integer.MIN_VALUE; any other id passes unchanged.
        return new CategoryPinLoader(getActivity(), getMapConfiguration(), getGoogleMap(), hasSavedData(), getModelId() != -1? getModelId() : Integer.MIN_VALUE);
    }

    @Override
    protected boolean hasSavedData() {
        // createSavedPinStore passes this value as the loader's isSavedEnabled flag, so saving is
        // always on for this screen.
        return true;
    }

    @Override
    protected com.bridania.master.map.pro.ProOverlayManager createOverlayManager() {
        return new ProOverlayManager(getResources().getAssets(), getMapConfiguration(), getGoogleMap());
    }

	@Override
	protected boolean shouldShowTutorial() {
		// No tutorial is shown on this screen, so markTutorialShown has nothing to record.
		return false;
	}

	@Override
	protected void markTutorialShown() {
	}

	@Override
	protected void populateLayout(LinearLayout frame, LayoutInflater inflater) {
	}
	
	@Override
	protected boolean selectRequestedModel() {
		boolean result = false;
		MapPinManager loader = getSavedPinStore();
		// Something is selected only when the screen was opened for a stage or POI with an id other
		// than -1, and then it is that item. Otherwise this returns false.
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
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		inflater.inflate(MenuIds.pin_menu, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
        final int actionBarId = android.R.id.home;
        final int menuPinsId = ResourceIds.menu_pins;
        
        // The pins button is fully handled here and returns true without reaching the superclass.
        if(item.getItemId() == menuPinsId) {
            if(((BaseActivity) getActivity()).toggleDrawer(DrawerGravity.RIGHT)) {
                // Pins drawer is about to open, close the info panel
            	((BaseActivity) getActivity()).closeDrawer(DrawerGravity.LEFT);
            }
            return true;
        }
        else if(item.getItemId() == actionBarId) {
            //If info panel is closed, then close the pins drawer.
            if (!((BaseActivity) getActivity()).isDrawerOpen(DrawerGravity.LEFT)) {
            	((BaseActivity) getActivity()).closeDrawer(DrawerGravity.RIGHT);
            }
        }
       	// Every item except the pins button, including home after its drawer check, falls through
       	// to the superclass, and that result is returned.
       	result = super.onOptionsItemSelected(item);
        return result;
	}
}
