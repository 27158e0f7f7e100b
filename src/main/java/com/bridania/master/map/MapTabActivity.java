/*
 * Map screen that builds one fragment entry for each stored map configuration. With more than one
 * entry it shows them behind a tab spinner; with exactly one it places that map straight into the
 * content frame. onCreate picks each entry from the configuration's MapType and the overlay
 * preference, and records in onlySimpleMap whether any pro map was added. onCreateOptionsMenu then
 * reads that flag to decide whether to show the pin menu, which opens and closes a right-hand
 * slide-over drawer. The activity also handles callbacks for the parking list, the traffic page
 * and path drawing.
 */
package com.bridania.master.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.ActivityClasses;
import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.MenuIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.adapter.ItemSpinnerAdapter;
import com.bridania.master.adapter.SpinnerItem;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.base.BaseTabActivity;
import com.bridania.master.base.DrawerGravity;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.map.basic.BasicMapFragment;
import com.bridania.master.map.basic.UrlListener;
import com.bridania.master.map.pro.MapViewProvider;
import com.bridania.master.map.pro.category.ProCategoryMapFragment;
import com.bridania.master.map.pro.fest.ProFestMapFragment;
import com.bridania.master.map.pro.location.ProLocationMapFragment;
import com.bridania.master.map.pro.parking.ParkingClickListener;
import com.bridania.master.map.pro.parking.ProParkingMapFragment;
import com.bridania.master.map.pro.parking.detail.ParkingListActivity;
import com.bridania.master.map.pro.path.PathRenderer;
import com.bridania.master.map.pro.path.ProPathMapFragment;
import com.bridania.master.map.pro.roadtrip.ProRoadtripMapFragment;
import com.bridania.master.retail.poi.POIDetailActivity;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.BundleUtils;
import com.bridania.master.web.WebActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapTabActivity extends BaseTabActivity implements UrlListener, MapViewProvider, ParkingClickListener, PathRenderer {

    /**
     * Right-hand drawer content, inflated once in onCreate and returned by getSlideOverView.
     */
    protected View slideOverView;
    protected List<MapConfiguration> mapConfigurations;
    /**
     * Starts true and is cleared whenever a pro map entry is created. The single-map branch sets
     * it back to true when that one map is a BasicMapFragment.
     */
    protected boolean onlySimpleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The drawer is half the screen wide, from createSlideOverParams.
        slideOverView = inflateRightDrawer(Layout.map_pin_caddy_slide_over,createSlideOverParams(this));

            setDrawerEnabled(false, true, DrawerGravity.RIGHT);

        // getExtras is used without a null check here and further down, so this activity must be
        // started with an extras bundle.
        if(this.getIntent().getExtras().getBoolean("disable_main_menu")){
            setDrawerEnabled(false, false, DrawerGravity.LEFT);
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        List<SpinnerItem> spinnerItems = new ArrayList<SpinnerItem>();

        mapConfigurations = MapConfiguration.dao.getAllConfigurations();
        onlySimpleMap = true;

        // Each configuration gets its own copy of the launching extras, with the configuration
        // itself added under map_configuration.
        for (MapConfiguration mapConfiguration : mapConfigurations) {
            Bundle arguments = new Bundle();
            arguments.putAll(getIntent().getExtras());

            MapType mapType = mapConfiguration.getMapType();

            if (mapType == MapType.SimpleFest) {
                arguments.putParcelable("map_configuration", mapConfiguration);
            } else {
                arguments.putParcelable("map_configuration", mapConfiguration);
            }

            // ProFest entries are added only when the overlay preference is off, and ProEmployee
            // entries only when it is on, both under the key profest. So for a given overlay
            // setting only one of the two types appears.
            switch (mapType) {
                case SimpleFest:
                    spinnerItems.add(new SpinnerItem(mapConfiguration.getLocalizedName(), 0, new MapTabFragment<>(this, this, "simple_fest", BasicMapFragment.class, BasicMapFragment.newInstance(), arguments), "simple_fest"));
                    break;
                case ProFest:
                    if(!PreferenceProvider.getMapPrefs().isOverlay()){
                        spinnerItems.add(new SpinnerItem(mapConfiguration.getLocalizedName(), 0, new MapTabFragment<>(this, this, "profest", ActivityClasses.getProFestMapFragment(this), arguments), "profest"));
                        onlySimpleMap = false;
                    }
                    break;
                case ProEmployee:
                    if (PreferenceProvider.getMapPrefs().isOverlay()) {
                        spinnerItems.add(new SpinnerItem(mapConfiguration.getLocalizedName(), 0, new MapTabFragment<>(this, this, "profest", ProFestMapFragment.class, ProFestMapFragment.newInstance(), arguments), "profest"));
                        onlySimpleMap = false;
                    }
                    break;
                case ProLocation:
                    spinnerItems.add(new SpinnerItem(mapConfiguration.getLocalizedName(), 0, new MapTabFragment<>(this, this, "prolocation", ProLocationMapFragment.class, ProLocationMapFragment.newInstance(), arguments), "prolocation"));
                    onlySimpleMap = false;
                    break;
                case ProPark:
                    spinnerItems.add(new SpinnerItem(mapConfiguration.getLocalizedName(), 0, new MapTabFragment<>(this, this, "propark", ProParkingMapFragment.class, ProParkingMapFragment.newInstance(), arguments), "propark"));
                    onlySimpleMap = false;
                    break;
                case ProRoadtrip:
                    spinnerItems.add(new SpinnerItem(mapConfiguration.getLocalizedName(), 0, new MapTabFragment<>(this, this, "proroadtrip", ProRoadtripMapFragment.class, ProRoadtripMapFragment.newInstance(), arguments), "proroadtrip"));
                    onlySimpleMap = false;
                    break;
                case ProPath:
                    spinnerItems.add(new SpinnerItem(mapConfiguration.getLocalizedName(), 0, new MapTabFragment<>(this, this, "propath", ProPathMapFragment.class, ProPathMapFragment.newInstance(), arguments), "propath"));
                    onlySimpleMap = false;
                    break;
                case ProCategory:
                    spinnerItems.add(new SpinnerItem(mapConfiguration.getLocalizedName(), 0, new MapTabFragment<>(this, this, "procategory", ProCategoryMapFragment.class, ProCategoryMapFragment.newInstance(), arguments), "procategory"));
                    onlySimpleMap = false;
                    break;
            }
        }

        // hide_spinner is false when the extra is missing.
        boolean shouldHide = BundleUtils.getValue("hide_spinner", false, getIntent().getExtras());

        // The spinner is used only for two or more entries. initial_tab names the tab to select
        // first and is propark when missing.
        if (spinnerItems.size() > 1 && !shouldHide) {
            setTabAdapter(new ItemSpinnerAdapter(spinnerItems));

            String initialTab = BundleUtils.getValue("initial_tab", "propark", getIntent().getExtras());

            selectTabByTitle(initialTab);
        } else if (savedInstanceState == null && spinnerItems.size() > 0) {

            // Only one map: show it directly without the tab spinner.
            SpinnerItem item = spinnerItems.get(0);
            // The single map is added only on a fresh start; after the activity is recreated, the
            // fragment manager restores the fragment that was already added.
            setTitle(item.label);
            MapTabFragment mapTabFragment = (MapTabFragment) item.category;

            Bundle args = mapTabFragment.getArguments();
            // single_map is added to the entry's argument bundle before that bundle is given to
            // the fragment.
            args.putBoolean("single_map", true);

            Fragment mapTab = mapTabFragment.getFragment();
            mapTab.setArguments(args);

            int mapContentFrame = ResourceIds.content_frame;
            ft.add(mapContentFrame, mapTab);
            ft.commit();

            if(mapTab instanceof BasicMapFragment){
                onlySimpleMap = true;
            }
        }

        // Rebuilds the options menu now that onlySimpleMap has its final value.
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(org.apprater.prompt.AppRater.TAG, "Significant Event occured from class: " + getClass().getSimpleName());
        org.apprater.prompt.AppRater.significantEvent(this, PreferenceProvider.getMainPrefs().isAppRatingEnabled());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // A chosen map-pin suggestion (MPSSP) carries the pin's id as data.
        if (Intent.ACTION_SEARCH.equals(intent.getAction()) && intent.getDataString() != null) {
            // A search intent that carries data comes from a chosen pin suggestion. Its data
            // string is the pin id, which is turned into a long to open that pin's detail screen.
            startActivity(POIDetailActivity.createIntent(this, Long.valueOf(intent.getDataString())));
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();

        View rightView = findViewById(ResourceIds.base_navigation_right_button);

        // The button may be missing from the layout, so the click listener is set only when the
        // view is found.
        if(rightView!=null)
            rightView.setOnClickListener(new RightArrowClickListener(this));
    }

    @Override
    public void onDrawerSideSelected(DrawerGravity gravity) {
        super.onDrawerSideSelected(gravity);
        if(gravity == DrawerGravity.RIGHT){
            Analytics.sendScreenName(this, getResources().getString(ResourceIds2.analytics_screen_map_pin_sidebar));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // No menu is added when only simple maps exist or the main menu is disabled. Otherwise the
        // pin menu is added when no tab is selected, and added or left out according to the
        // selected tab's key when one is.
        if((onlySimpleMap) || (this.getIntent().getExtras().getBoolean("disable_main_menu"))){
        }else{
            if(getSelectedTab()!=null){
                if(getSelectedTab().key != "simple_fest"){
                    getMenuInflater().inflate(MenuIds.pin_menu, menu);
                }
            }else{
                getMenuInflater().inflate(MenuIds.pin_menu, menu);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == ResourceIds.menu_pins) {
            // When toggleDrawer returns true, the left drawer is closed.
            if(toggleDrawer(DrawerGravity.RIGHT)){
                closeDrawer(DrawerGravity.LEFT);
            }
            return true;
        }else if (id == android.R.id.home && !isDrawerOpen(DrawerGravity.LEFT)) {
            closeDrawer(DrawerGravity.RIGHT);

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View getSlideOverView() {
        return slideOverView;
    }

    /**
     * Width is half the screen width from AppUtils; height fills the parent.
     */
    public static DrawerLayout.LayoutParams createSlideOverParams(Context context) {
        DrawerLayout.LayoutParams params =
                new DrawerLayout.LayoutParams(AppUtils.getScreenWidth(context)/2, ViewGroup.LayoutParams.MATCH_PARENT);
        return params;
    }


    @Override
    public void openList() {
        Intent intent = new Intent(this, ParkingListActivity.class);
        startActivity(intent);
    }

    @Override
    public void openTraffic() {
        Intent intent = new Intent(this, WebActivity.class);
        // Opens the traffic page in the in-app web view by passing its address as the webview_url
        // extra.
        intent.putExtra("webview_url","http://shortlink.example/traffic");
        startActivity(intent);
    }

    @Override
    public void drawPath(GoogleMap map, List<LatLng> path, int width, int color) {
        // Sends the polyline work to the UI thread, so drawPath may be called from any thread.
        runOnUiThread(new MapPolylineTask(this, map, path, width, color));
    }
}
