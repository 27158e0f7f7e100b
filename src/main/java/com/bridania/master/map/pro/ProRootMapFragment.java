/*
 * Abstract base for map screens that host a Google Maps SupportMapFragment as a child fragment and
 * wire it to a saved-pin store, a ProOverlayManager and a fading tutorial overlay. onViewCreated
 * finds the overlay view and creates or reuses the map fragment, starting its camera on the
 * selected Stage or POI. configureMap then fetches the GoogleMap, builds the pin store and overlay
 * manager through subclass hooks and registers this fragment for camera, click, info-window and
 * load callbacks. onMapLoaded and reloadMap call reloadMapData, which refreshes overlays and
 * starts a ProOverlayTask to load pins, cancelling a running one first. Map taps and info-window
 * taps open pin dialogs or detail screens, and they use the pin store, so configureMap must have
 * run before them.
 */
package com.bridania.master.map.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.MenuIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.lineup.stage.StageActivity;
import com.bridania.master.map.pro.clustering.ClusterPinModel;
import com.bridania.master.map.pro.clustering.MapItem;
import com.bridania.master.map.pro.clustering.MapPinManager;
import com.bridania.master.map.pro.parking.detail.ParkingDetailActivity;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinDetailActivity;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester;
import com.bridania.master.model.POI;
import com.bridania.master.model.Stage;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.retail.poi.POIActivity;
import com.bridania.master.retail.poi.POIDetailActivity;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.BundleUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public abstract class ProRootMapFragment extends BaseFragment implements com.google.android.gms.maps.GoogleMap.OnCameraChangeListener,
        com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener, com.google.android.gms.maps.GoogleMap.OnMapClickListener, com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback {
    private static final String logTag = ProRootMapFragment.class.getSimpleName();

    /**
     * Taken from the host in onAttach; getMapContainerView reads it without a null check.
     */
    protected MapViewProvider mapHost;
    protected SupportMapFragment mapFragment;
    /**
     * Cached by configureMap so that the map is fetched from mapFragment only once.
     */
    GoogleMap googleMap;
    private MapPinManager savedPinStore;
    private ProOverlayManager overlayManager;

    protected View rootView;
    private String modelType;
    private long modelId;


    /**
     * The tutorial overlay view. It may be null when the layout lacks overlay_container, and the
     * tutorial methods then do nothing.
     */
    View overlayContainer;
    private AlphaAnimation fadeOutAnimation, fadeInAnimation;
    /**
     * Integer part of the last camera zoom seen by onCameraChange, or -1 before the first camera
     * event.
     */
    private int lastZoom;
    /**
     * The most recent pin-loading task. reloadMapData cancels it while it is running and replaces
     * it once it has finished or been cancelled.
     */
    private ProOverlayTask loadTask;

    /**
     * When true, showTutorial skips the fade-in and only installs the click listener.
     */
    boolean fadeInDone = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mapHost = getComponent(MapViewProvider.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Resetting to -1 makes the first camera event only record the zoom, without calling
        // onZoomChanged.
        lastZoom = -1;

        // A model type of null or an id of -1 means no starting model, and getSelectedModel then
        // returns null.
        modelType = BundleUtils.getValue("ModelType", null, getArguments());
        modelId = BundleUtils.getValue("ModelId", -1L, getArguments());

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pin caddy is cleared before the view is set up, and again in onDestroyView.
        clearPinCaddy();
        overlayContainer = findOverlayContainer(view);
        // findOverlayContainer can return null, and showTutorial checks for that.
        setupOverlayContainer(overlayContainer);
        // Either reuses a map fragment that is already attached or adds a new one.
        setupMapFragment();

        if(shouldShowTutorial()) {
            showTutorial();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearPinCaddy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The menu may already hold these items, for example from the host or an earlier call, so
        // each one is inflated only when findItem returns nothing, which avoids duplicates.
        MenuItem gpsItem = menu.findItem(ResourceIds.menu_gps);
        if(gpsItem == null) {
            inflater.inflate(MenuIds.gps_menu, menu);
            gpsItem = menu.findItem(ResourceIds.menu_gps);
        }

        // When there is no map yet, the icon shows location as off.
        if(mapFragment != null && mapFragment.getMap() != null && mapFragment.getMap().isMyLocationEnabled()) {
            gpsItem.setIcon(R.drawable.icon_locate_on);
        } else {
            gpsItem.setIcon(R.drawable.icon_locate_off);
        }

        // Missing arguments count as the main menu being enabled; only an explicit
        // disable_main_menu flag hides the tutorial item.
        if(menu.findItem(ResourceIds.menu_tutorial) == null && (getArguments() == null || !getArguments().getBoolean("disable_main_menu"))) {
            inflater.inflate(MenuIds.map_tutorial_menu, menu);
            menu.findItem(ResourceIds.menu_tutorial);
        }

        // The clear-saved item needs both saved data from the subclass and an enabled main menu.
        if(hasSavedData()) {
            if(getArguments() == null || !getArguments().getBoolean("disable_main_menu")) {
                if(menu.findItem(ResourceIds.menu_clear_save) == null) {
                    inflater.inflate(MenuIds.map_menu_clear_saved, menu);
                    menu.findItem(ResourceIds.menu_clear_save);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {
        int id = aItem.getItemId();

        if (id == ResourceIds.menu_gps) {
            // This assumes the map is available. Invalidating the menu re-runs
            // onCreateOptionsMenu, which swaps the GPS icon to match the new state.
            mapFragment.getMap().setMyLocationEnabled(!mapFragment.getMap().isMyLocationEnabled());
            getActivity().supportInvalidateOptionsMenu(); //invalidate options menu
        } else if (id == ResourceIds.menu_tutorial) {
            showTutorial();
        } else if (id == ResourceIds.menu_clear_save) {
            getSavedPinStore().clearSavedPins();
        }

        // The superclass result is returned even for handled items, so they also pass through the
        // superclass handling.
        return super.onOptionsItemSelected(aItem);
    }

    protected void setupMapFragment() {
        // The tag joins the simple class name and the app id, so a subclass FooMap with app id 7
        // looks for FooMap_7. Finding one, for example after recreation, stops a second map
        // fragment from being added.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentByTag(getClass().getSimpleName() + "_" + PreferenceProvider.getMainPrefs().getAppId());

        if (mapFragment == null) {
            mapFragment = new InnerMapFragment(this);

            GoogleMapOptions options = new GoogleMapOptions();
            Model model = getSelectedModel();
            LatLng defaultLocation = getDefaultLocation();
            // A Stage or POI selected through the arguments overrides the default location; the
            // zoom is always getDefaultZoom.
            if (model != null) {
                if (model instanceof Stage) {
                    defaultLocation = ((Stage)model).getLatLng();
                } else if (model instanceof POI) {
                    defaultLocation = ((POI)model).getLatLng();
                }


            }
            options.camera(CameraPosition.fromLatLngZoom(defaultLocation, getDefaultZoom()));

            Bundle args = new Bundle();
            // The camera options travel to the new fragment in its arguments under the MapOptions
            // key.
            args.putParcelable("MapOptions", options);
            mapFragment.setArguments(args);

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(ResourceIds.map_fragment_holder, mapFragment, getClass().getSimpleName() + "_" + PreferenceProvider.getMainPrefs().getAppId());
            // commit is asynchronous, so the child fragment is attached after this method returns.
            transaction.commit();
        }

        getActivity().supportInvalidateOptionsMenu(); //invalidate options menu
    }

    public Model getSelectedModel() {
        Model startingModel = null;
        // A lookup needs both a known type string and an id other than -1. Lookup exceptions are
        // printed and leave the result null.
        if("Stage".equals(getModelType()) && getModelId() != -1) {
            try {
                startingModel = ModelCore.getInstance().getModel(Model.ModelType.STAGE, getModelId());
            } catch (Exception ex ) {
                ex.printStackTrace();
            }
        } else if ("POI".equals(getModelType()) && getModelId() != -1) {
            try {
                startingModel = ModelCore.getInstance().getModel(Model.ModelType.POI, getModelId());
            } catch (Exception ex ) {
                ex.printStackTrace();
            }
        }
        return startingModel;
    }

    public void configureMap() {
        if(getGoogleMap() == null) {
            setGoogleMap(getMapFragment().getMap());
        }

        // With no map yet, nothing is configured, and a later call can retry.
        if (getGoogleMap() != null) {
            // The pin store and the overlay manager are built once by subclass hooks and kept
            // across calls.
            if(getSavedPinStore() == null) {
                setSavedPinStore(createSavedPinStore());
            }

            if (getOverlayManager() == null) {
                setOverlayManager(createOverlayManager());
            }

            getGoogleMap().setOnMapLoadedCallback((com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback) this);
            getGoogleMap().setOnInfoWindowClickListener((com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener) this);
            getGoogleMap().setOnCameraChangeListener((com.google.android.gms.maps.GoogleMap.OnCameraChangeListener) this);
            getGoogleMap().setOnMapClickListener((com.google.android.gms.maps.GoogleMap.OnMapClickListener) this);

            // 4 is GoogleMap.MAP_TYPE_HYBRID. When the preference is off, the map type is left
            // unchanged.
            if (PreferenceProvider.getMapPrefs().isHybridMap())
                getGoogleMap().setMapType(4);
            UiSettings settings = getGoogleMap().getUiSettings();
            // Zoom controls follow the tilt-gesture preference and the compass follows the
            // rotate-gesture preference.
            settings.setZoomControlsEnabled(PreferenceProvider.getMapPrefs().isTiltGestureEnabled());
            settings.setCompassEnabled(PreferenceProvider.getMapPrefs().isRotateGestureEnabled());
        }
    }

    protected void showTutorial() {
        if(overlayContainer != null) {
            if (!fadeInDone) {
                startFadeInAnimation();
            }
            // A new RootClickListener is attached on every call, including when the fade-in is
            // skipped.
            overlayContainer.setOnClickListener(new RootClickListener(this));
        }
    }

    private void fadeOutOverlay() {
        if (overlayContainer != null) {
            startFadeOutAnimation();
        }
    }

    void hideTutorial() {
        fadeOutOverlay();
    }

    public View findOverlayContainer(View view) {
        return view.findViewById(ResourceIds.overlay_container);
    }

    private void startFadeOutAnimation() {
        // Both animations are built on first use and reused. Each lasts 500 ms and plays once, and
        // its listener reacts when it ends.
        if(fadeOutAnimation == null) {
            fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            fadeOutAnimation.setDuration(500);
            fadeOutAnimation.setRepeatCount(0);
            fadeOutAnimation.setAnimationListener(new FadeOutListener(this));
        }
        overlayContainer.startAnimation(fadeOutAnimation);
    }

    private void startFadeInAnimation() {
        if(fadeInAnimation == null) {
            fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeInAnimation.setAnimationListener(new FadeAnimationListener(this));
            fadeInAnimation.setDuration(500);
            fadeInAnimation.setRepeatCount(0);
        }
        overlayContainer.startAnimation(fadeInAnimation);
    }

    public String getModelType() {
        return modelType;
    }

    public long getModelId() {
        return modelId;
    }

    public void setSavedPinStore(MapPinManager fragment) {
        savedPinStore = fragment;
    }

    public MapPinManager getSavedPinStore() {
        return savedPinStore;
    }

    public void setOverlayManager(ProOverlayManager manager) {
        overlayManager = manager;
    }

    public ProOverlayManager getOverlayManager() {
        return overlayManager;
    }

    public void setGoogleMap(GoogleMap fragment) {
        googleMap = fragment;
    }

    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    public SupportMapFragment getMapFragment() {
        return mapFragment;
    }

    public View getMapContainerView() {
        return mapHost.getSlideOverView();
    }

    protected abstract void setupOverlayContainer(View overlayContainer);
    protected abstract MapPinManager createSavedPinStore();
    protected abstract ProOverlayManager createOverlayManager();
    protected abstract void buildPinCaddy();
    protected abstract void clearPinCaddy();
    protected abstract float getDefaultZoom();
    protected abstract LatLng getDefaultLocation();
    protected abstract void checkForMapUpdate();
    protected abstract boolean hasSavedData();
    protected abstract boolean shouldShowTutorial();
    protected abstract boolean selectRequestedModel();
    protected abstract void bindAllPinsRow();
    protected abstract void markTutorialShown();
    protected abstract void onZoomChanged(CameraPosition cameraPosition);

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The zoom is truncated, so 14.7 counts as 14. From lastZoom 14, a zoom of 15.2 calls
        // onZoomChanged, and a following 15.9 does not.
        int currentZoom = (int) cameraPosition.zoom;
        if (lastZoom == -1) {
            lastZoom = currentZoom;
        } else {
            if (lastZoom != currentZoom) {
                onZoomChanged(cameraPosition);
            }

            lastZoom = currentZoom;
        }

        // The overlay manager sees every camera event, not just whole-level zoom changes, because
        // its switch point compares the raw float zoom.
        if (getOverlayManager() != null) {
            getOverlayManager().onCameraChanged(cameraPosition);
        }

    }

    protected void showMarkerEditDialog(final Marker marker) {
        final MapPinManager savedPinsStore = getSavedPinStore();

        final MapItem mapPinItem = savedPinsStore.findMarker(marker);

        final Dialog pinEditDialog = new Dialog(getActivity());
        pinEditDialog.setContentView(Layout.map_saved_pin_edit);
        pinEditDialog.setTitle(getString(ResourceIds2.map_edit_pin));

        EditText pinEditTitle = (EditText) pinEditDialog.findViewById(ResourceIds.saved_pin_title_edit);
        Button pinSaveButton = (Button) pinEditDialog.findViewById(ResourceIds.saved_pin_save);
        Button pinDeleteButton = (Button) pinEditDialog.findViewById(ResourceIds.saved_pin_delete);


        // The title field is prefilled with the pin's current snippet.
        pinEditTitle.setText(mapPinItem.snippet);

        // The save and delete buttons get separate listeners. Each holds the dialog, the store,
        // the marker and the pin item it works on.
        pinSaveButton.setOnClickListener(new PinNameConfirmListener(this, pinEditTitle, mapPinItem, savedPinsStore, marker, pinEditDialog));
        pinDeleteButton.setOnClickListener(new PinConfirmListener(this, savedPinsStore, marker, mapPinItem, pinEditDialog));

        pinEditDialog.show();
    }

    @Override
    public void onInfoWindowClick(Marker mapMarkerFromClick) {
        MapPinManager pinStore = getSavedPinStore();
        final Model currentItem;
        try {
            // If the lookup throws, the click is logged and ignored. A null model marks a user's
            // saved pin, which opens the edit dialog; any other model opens its detail screen.
            currentItem = pinStore.getModel(mapMarkerFromClick);
        } catch (Exception exception) {
            Log.e(ProRootMapFragment.logTag, "Error handling map onInfoWindowClicked, getMarkerModel failed.", exception);
            return;
        }

        if (currentItem == null) {
            showMarkerEditDialog(mapMarkerFromClick);
        } else {
            showModelDetail(currentItem);
        }
    }

    protected void showModelDetail(Model currentItem) {
        // Routes by model type. A cluster node passes its pin ids to a list screen, parking starts
        // for a result with request code 456, and unknown types do nothing.
        switch (currentItem.getModelType()) {
            case POI:
                Intent poi = new Intent(getActivity(), POIDetailActivity.class);
                poi.putExtra("poi_id", currentItem.getId());
                startActivity(poi);
                break;
            case STAGE:
                Intent stage = new Intent(getActivity(), StageActivity.class);
                stage.putExtra("StageId", currentItem.getId());
                startActivity(stage);
                break;
            case PRO_PIN_NODE:
                ClusterPinModel pinNode = (ClusterPinModel)currentItem;

                Intent nodeIntent = new Intent(getActivity(), POIActivity.class);
                nodeIntent.putExtra("poi_list_id", pinNode.getPinIds());
                startActivity(nodeIntent);
                break;
            case PARKING:
                Intent parking = new Intent(getActivity(), ParkingDetailActivity.class);
                parking.putExtra("ModelId", currentItem.getId());
                startActivityForResult(parking, 456);
                break;
            case PRO_ROADTRIP:
                startActivity(ProRoadtripPinDetailActivity.createIntent(getActivity(), (ProRoadtripPinRequester.RoadtripPin)currentItem));
                break;
            default:
                break;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Map taps create pins only when the store allows saving. The store must already exist, so
        // configureMap has to have run.
        if(getSavedPinStore().isSavedEnabled()) {
            final MapPinManager savedPinsStore = getSavedPinStore();

            AlertDialog.Builder pinDialogBuilder = new AlertDialog.Builder(getActivity());
            LayoutInflater pinInflater = LayoutInflater.from(getActivity());
            View pinDialogView = pinInflater.inflate(Layout.map_saved_pin_create, null);

            pinDialogBuilder.setView(pinDialogView);

            EditText pinNameEntry = (EditText) pinDialogView.findViewById(ResourceIds.saved_pin_title);

            // Only a save button is set, so a name is handled only through PinNameDialogListener.
            pinDialogBuilder.setPositiveButton(ResourceIds2.general_save, new PinNameDialogListener(this, pinNameEntry, savedPinsStore, latLng));

            pinDialogBuilder.show();
        }
    }

    @Override
    public void onMapLoaded() {
        reloadMapData(false);
    }

    public void reloadMap() {
        reloadMapData(false);
    }

    /**
     * isReload true keeps the current map contents and saved pins and only updates overlays
     * and reloads pin data. false also resets the map and pin caddy and checks for a map update.
     */
    protected void reloadMapData(boolean isReload) {
        // The current camera and visible region go to the store first, so the loading task below
        // works on the present viewport.
        getSavedPinStore().updateCamera(getGoogleMap().getCameraPosition(), getGoogleMap().getProjection().getVisibleRegion());

        if(!isReload) {
            // GoogleMap.clear also removes tile and ground overlays. updateOverlays runs after it
            // and adds them back, so this order must be kept.
            getGoogleMap().clear();
            clearPinCaddy();
        }

        if (getOverlayManager() != null) {
            getOverlayManager().updateOverlays(getGoogleMap().getCameraPosition().zoom);
        }

        if(!isReload) {
            checkForMapUpdate();
        }


        // A running load is cancelled with interruption, and the store is first marked for a
        // pending reset.
        if(loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            savedPinStore.markPendingReset();
            loadTask.cancel(true);
        }

        // A new task is built only when there is none, or the last one has finished or was
        // cancelled. Its MapLoadCallback carries the isReload flag.
        if(loadTask == null || (loadTask != null && (loadTask.getStatus() == AsyncTask.Status.FINISHED || loadTask.isCancelled()))) {
            loadTask = new ProOverlayTask(getSavedPinStore(), new MapLoadCallback(this, isReload));
        }

        AppUtils.executeTask(loadTask);
    }

    /**
     * Empty by default so that subclasses can override it.
     */
    public void onPinsLoaded() {}
}
