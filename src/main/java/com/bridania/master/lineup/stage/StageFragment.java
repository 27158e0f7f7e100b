/*
 * Shows one stage's profile: a header with title, address and image, an about tab with the
 * description, and the stage's events, narrowed by type and by day. onAttach looks up the address
 * and filter id. onViewCreated fills the header and about tab and starts a cached load keyed by
 * stage and filter, and the cache calls back into latest, wrap and save. save installs a new event
 * adapter, builds the tabs, wires the read-more views and starts a StageEventLoadTask, which the
 * day spinner restarts on each selection. WebViewScrollListener shares the read-more fields below.
 */
package com.bridania.master.lineup.stage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridania.master.Layout;
import com.bridania.master.MenuIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.ResourceIds;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.lineup.event.EventDataSet;
import com.bridania.master.lineup.event.EventListAdapter;
import com.bridania.master.lineup.whenwhere.DaySpinnerAdapter;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.MapType;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.LatLngPair;
import com.bridania.master.model.ScheduleDay;
import com.bridania.master.model.Stage;
import com.bridania.master.model.StageAddress;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.profile.ArtistAboutHolder;
import com.bridania.master.profile.ExpandAnimation;
import com.bridania.master.profile.ProfileFragment;
import com.bridania.master.profile.ProfileWebView;
import com.bridania.master.profile.TitleProvider;
import com.bridania.master.profile.WebViewDrawListener;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.BundleUtils;
import com.bridania.master.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class StageFragment extends ProfileFragment implements CacheStore {

    public static StageFragment newInstance(Stage stage) {
        // Sets only the stage and attaches no arguments. newInstanceWithFilter adds the lineup
        // filter.
        StageFragment fragment = new StageFragment();
        fragment.setStage(stage);
        return fragment;
    }

    public static StageFragment newInstanceWithFilter(Stage stage, long filterId) {
        StageFragment fragment = newInstance(stage);

        Bundle args = new Bundle();
        // The filter goes into the arguments bundle, which the fragment keeps across re-creation.
        // The stage itself comes back in onCreate from the saved id.
        args.putLong("lineup_filter_id", filterId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getAnalyticsPrefix() {
        return "Stage";
    }

    static final String TAG = StageFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance. It is true between onResume and onPause of
     * whichever stage fragment ran those last.
     */
    protected static boolean resumed = false;

    protected Stage stage;
    /**
     * Address record for the stage, null when there is no stage. The header, the map action and
     * coordinate resolution all read it.
     */
    protected StageAddress stageData;
    protected EventListAdapter adapter;
    protected ProgressDialog loadingDialog;
    /**
     * -3 means no type filter. The value picks both the cache key and the event query.
     */
    protected long lineupFilterId;
    
    /**
     * Stays true until populateAbout finds a non-blank description. While it is true,
     * toggleReadMore does nothing.
     */
    protected boolean descriptionMissing = true;

    protected List<ScheduleDay> scheduleDays;
    protected TextView detailsText;

    protected StageNavigationListener stageListener;
    protected StageEventLoadTask loadTask;
    
    //Logic for read more
    protected View readContainer;
    protected TextView readMoreText;
    protected ProfileWebView shortDescriptionView;
    protected ProfileWebView fullDescriptionView;
    
    /**
     * Read from preferences in save. When true, the short view is animated between heights; when
     * false, the short and full views are swapped.
     */
    public boolean isCollapsible;
    protected boolean expanded;
    
    protected int descriptionHeight;
    /**
     * -1 means not measured yet. onResume resets both values, and WebViewScrollListener stores the
     * first vertical offset each web view reports.
     */
    protected int shortScrollY;
    protected int fullScrollY;
    
    protected String readMoreString;
    protected String readLessString;

    protected ExpandAnimation expandAnimation;
    protected ExpandAnimation collapseAnimation;
    
    /**
     * The animations are built on the first collapsible toggle, when the short view can be
     * measured, and are reused after that.
     */
    protected boolean animationsReady=false;
    protected boolean scrollMeasured;

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system re-creates gets its stage back from the state saved below, and its
        // address, which onAttach could not look up without it.
        if (stage == null && savedInstanceState != null) {
            stage = (Stage) ModelCore.getInstance().getModel(ModelType.STAGE, savedInstanceState.getLong("stage_id"));
            stageData = DatabaseQueries.getAddressForStage(DatabaseProvider.getActiveDatabase(), stage.getId());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is saved. onCreate rebuilds the stage from the model store.
        outState.putLong("stage_id", stage.getId());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity supplies this listener, and onClickMap calls it for the map action.
        stageListener = getComponent(StageNavigationListener.class);

        if (stage != null) {
            Database database = DatabaseProvider.getActiveDatabase();
            stageData = DatabaseQueries.getAddressForStage(database, stage.getId());
        } else {
            stageData = null;
        }

        Bundle config = getArguments();
        // A missing key gives -3, meaning no filter.
        lineupFilterId = BundleUtils.getValueOrDefault("lineup_filter_id", -3L, config);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The indeterminate dialog shows as soon as the view exists, before any event data has
        // loaded.
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setIndeterminate(true);
        loadingDialog.setMessage(getString(ResourceIds2.stage_loading_events));
        loadingDialog.show();

        detailsText = (TextView) view.findViewById(ResourceIds.prof_hdr_details);

        // The header and about tab are filled from the stage and address already in memory, before
        // the asynchronous event load begins.
        updateMinHeight();
        populateViews();

        // The cache key is "Stage" plus the id, with "_" and the filter id appended only when
        // filtering. For example, stage 12 with filter 4 gives "Stage12_4", apart from stage 124's
        // "Stage124". This fragment is passed as the CacheStore for the load.
        if(stage != null) {
            if(lineupFilterId == -3L) {
                ModelCore.getInstance().loadAsync("Stage" + stage.getId(), this);
            } else {
                ModelCore.getInstance().loadAsync("Stage" + stage.getId() + "_" + lineupFilterId, this);
            }
        }
    }

    @Override
    public void onPause() {
        Log.d(TAG, "Stage activity onPause");

        // The current adapter is paused before the static flag drops and the scroll offset is
        // stored.
        if (adapter != null) {
            adapter.pause();
        }

        resumed = false;
        super.onPause();
        // Stores the schedule container's offset in session preferences under this class's tag, so
        // all stage fragments share one saved value.
        saveListState();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "Stage activity onResume");
        resumed = true;
        
        // Makes the scroll listener measure both description views again on their next draws after
        // a resume.
        shortScrollY=-1;
        fullScrollY=-1;
        scrollMeasured=false;

        if (detailsText != null) detailsText.setTextColor(Color.WHITE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Writes 0 under the shared key, so the next stage screen starts at the top.
        clearSavedPosition();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Log.d(TAG, "onCreateOptionsMeny()");
        setupMapOptions(menu, inflater);
        setupSpinnerMenu(menu, inflater);
    }

    public void setupMapOptions(Menu menu, MenuInflater inflater) {
        try {
            // Coordinates are resolved with the address record. Any exception, for example with no
            // stage, is logged, and the map item is left out.
            LatLngPair resolvedCoordinates = stage.resolveCoordinates(stageData);

            if (resolvedCoordinates.hasCoordinates()) { //Don't show the map if we don't have coordinates..
                boolean isProFestEnabled = false;

                // The map item is added only when there are coordinates and at least one ProFest
                // map configuration.
                for(MapConfiguration mapConfiguration: MapConfiguration.dao.getAllConfigurations()) {
                    if(mapConfiguration.getMapType() == MapType.ProFest) {
                        isProFestEnabled = true;
                        break;
                    }
                }

                if(isProFestEnabled) {
                    inflater.inflate(MenuIds.poi_detail_menu, menu);
                }
            }
        } catch(Exception e) {
            Log.e(TAG, "NPE at setupMapOptions", e);
        }
    }

    public void setupSpinnerMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.spinner_menu, menu);

        // Without a stage, the spinner adapter gets a null day list.
        if (stage != null) {
            scheduleDays = ScheduleDay.getDaysForStage(stage.getId());
        } else {
            scheduleDays = null;
        }

        DaySpinnerAdapter spinnerAdapter = new DaySpinnerAdapter(getActivity(), scheduleDays);
        // Enables the "all days" choice, which SpinnerSelectionListener treats as position 0 and
        // uses to clear the day filter.
        spinnerAdapter.setAllDaysEnabled(true);

        Spinner spinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(ResourceIds.menu_spinner));

        ViewUtils.tintSpinner(spinner, getResources());
        spinner.setAdapter(spinnerAdapter);
        // The selection listener is attached in a posted task, after setAdapter has returned, not
        // directly here.
        spinner.post(new SpinnerSetupTask(this, spinner, spinnerAdapter));
    }
    
    protected void startDataLoad() {
        // The previous task is cancelled with interruption before a new one is made, because an
        // AsyncTask instance runs only once. A cancelled AsyncTask skips onPostExecute, so an
        // older load doesn't deliver after a newer one starts.
        if(loadTask != null) {
            loadTask.cancel(true);
        }

        loadTask = new StageEventLoadTask(this);
        AppUtils.executeTask(loadTask);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        if (item.getItemId() == ResourceIds.menu_map) {
            onClickMap();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public boolean supportsLike() {
        return false;
    }

    /* Utility Functions */

    public void clearSavedPosition() {
        // Writes 0 under this class's tag, the same key that saveListState and restoreListState
        // use.
        PreferenceProvider.getSessionPrefs().setIndexedInt(0, TAG);
    }

    public void saveListState() {
        // The saved value is the container's vertical scroll offset in pixels, not a list
        // position, and restoreListState scrolls back to it.
        int scrollPosition = getScheduleContainer().getScrollY();
        PreferenceProvider.getSessionPrefs().setIndexedInt(scrollPosition, TAG);
        Log.d(TAG, "Saving list state at position = " + scrollPosition);
    }

    public void restoreListState() {
        int scrollPosition = PreferenceProvider.getSessionPrefs().getIndexedInt(TAG);
        Log.d(TAG, "Restoring list view with position = " + scrollPosition);
        getScheduleContainer().scrollTo(0, scrollPosition);
    }

    @Override
    public void onClick(View view) {
        // Toggle Long / Short Description
        if (view.getId() == ResourceIds.artist_detail_about_read_container) {
            toggleReadMore();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onClickMap() {
        String address = "";

        if (stageData != null) {
            // The address text is "line, city-state-zip". With no address record, an empty string
            // is passed, and StageActivity then falls back to a coordinates-only map query.
            address = stageData.getAddressLine() + ", " + stageData.getCityStateZip();
        }

        if(stage != null) {
            stageListener.openMap(stage.getTitle(), address, stage.resolveCoordinates(stageData));
        }
    }

    public void toggleReadMore() {
        // With no description, there is nothing to expand or collapse.
        if (descriptionMissing) return;
        
        if (!isCollapsible) {
        	// In non-collapsible mode, each call swaps which web view is visible and flips
        	// expanded and the link text.
        	if(expanded){
        		shortDescriptionView.setVisibility(View.VISIBLE);
                fullDescriptionView.setVisibility(View.GONE);
        		readMoreText.setText(readLessString);
        		expanded=false;
        	}else{
        		fullDescriptionView.setVisibility(View.VISIBLE);
                shortDescriptionView.setVisibility(View.GONE);
        		readMoreText.setText(readMoreString);
        		expanded=true;
        	}
        } else {
            if (!animationsReady) {
                // With unspecified measure specs, the short view's content height is measured. The
                // expand animation targets that height and the collapse animation targets 300,
                // each running 500 ms.
                shortDescriptionView.measure(View.MeasureSpec.UNSPECIFIED , View.MeasureSpec.UNSPECIFIED);
                descriptionHeight = shortDescriptionView.getMeasuredHeight();
                expandAnimation = new ExpandAnimation(this, shortDescriptionView, descriptionHeight, true);
                collapseAnimation = new ExpandAnimation(this, shortDescriptionView, 300, false);
                expandAnimation.setDuration(500);
                collapseAnimation.setDuration(500);
                expandAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                collapseAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

                animationsReady = true;
            }

            // In collapsible mode, each call alternates between the two animations, flipping
            // expanded and the link text.
            if (expanded) {
                shortDescriptionView.startAnimation(expandAnimation);
                readMoreText.setText(readLessString);
                Log.d(TAG, "is set: " + animationsReady);
        		expanded=false;
            } else {
                shortDescriptionView.startAnimation(collapseAnimation);
                readMoreText.setText(readMoreString);
                Log.d(TAG, "is set: " + animationsReady);
        		expanded=true;
            }
        }
    }
    
    public void buildTabs(Stage stage) {
        ArrayList<String> tabList = new ArrayList<String>();

        // The schedule and share tabs are always present. The about tab is added only when the
        // description is neither null nor empty.
        tabList.add(scheduleTag);

        if(stage.getDescription() != null && !stage.getDescription().equalsIgnoreCase("")) {
            tabList.add(aboutTag);
        }

        tabList.add(shareTag);

        if(tabList != null) {
            populateTabs(tabList);
        }
    }

    protected void populateViews() {
        populateHeader();
        populateAbout();
    }

    protected void populateHeader() {
        String address = "";
        String cityStateZip = "";

        if(stageData != null){
            address = stageData.getAddressLine();
            cityStateZip = stageData.getCityStateZip();
        }

        if (stage != null) {
            showInfoHolder(stage.getTitle(), address, cityStateZip);

            StageHeaderImageTask laucher = new StageHeaderImageTask(this, stage.getBigImageUrl());
            AppUtils.executeTask(laucher);
        }
    }

    protected void populateAbout() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout aboutView = (LinearLayout) inflater.inflate(Layout.profile_detail_about, null);
        ArtistAboutHolder aboutHolder = new ArtistAboutHolder(aboutView);
        String description = null;

        // parse and add text
        if (stage != null) {
            description = stage.getDescription();
        }

        // Blank means null, empty or a single space. Any longer whitespace still counts as a
        // description.
        if(description != null && !description.equals("") && !description.equals(" ")) {
            // Only this exact lower-case white font tag is rewritten to black; other spellings of
            // the color are left as they are.
            description = description.replace("<font color=\"white\">", "<font color=\"black\">");
            StringBuilder htmlData = new StringBuilder();
            description = AppUtils.convertHtml(description);
            // The converted text gets an XML declaration in front and a closing div after it, and
            // both web views load the same document.
            htmlData.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
            htmlData.append(description);
            htmlData.append("</div>");

            String dataString = htmlData.toString();
            aboutHolder.webViewUrl.loadDataWithBaseURL(null, dataString, "text/html", "UTF-8", null);
            aboutHolder.webViewSummary.loadDataWithBaseURL(null, dataString, "text/html", "UTF-8", null);

            descriptionMissing = false;
        } else {
            // Both views show the no-description text. descriptionMissing stays true, so the empty
            // container is shown and read-more does nothing.
            aboutHolder.webViewUrl.loadData(getString(ResourceIds2.profile_no_description), "text/html", null);
            aboutHolder.webViewSummary.loadData(getString(ResourceIds2.profile_no_description), "text/html", null);
        }

        // Hide the social containers
        aboutHolder.twitterContainer.setVisibility(View.GONE);
        aboutHolder.soundcloudContainer.setVisibility(View.GONE);
        aboutHolder.videoContainer.setVisibility(View.GONE);
        aboutHolder.facebookContainer.setVisibility(View.GONE);
        aboutHolder.websiteContainer.setVisibility(View.GONE);
        aboutHolder.instagramContainer.setVisibility(View.GONE);

        if (descriptionMissing) {
            aboutHolder.emptyContainer.setVisibility(View.VISIBLE);
        }

        // Taps on the read container reach onClick, which toggles the description.
        bindClickListenerTo(this, aboutView, new int[]{ResourceIds.artist_detail_about_read_container});

        addAboutView(aboutView);
        aboutView.invalidate();
    }

    @Override
    public ModelResult latest() {
        // Builds the event set from the database when the cache has nothing: all of the stage's
        // events, or only those of the filtered type. With no stage, eventIds stays null and is
        // passed on as is.
        Database database = DatabaseProvider.getActiveDatabase();
        List<Long> eventIds = null;

        if(stage != null) {
            if(lineupFilterId == -3L) {
                eventIds = DatabaseQueries.getEventIdsByStage(database, stage.getId());
            } else {
                eventIds = DatabaseQueries.getEventIdsByStageAndType(database, stage.getId(), lineupFilterId);
            }
        }

        EventDataSet dataSet = EventDataSet.loadEventsDefault(eventIds, database);

        return dataSet;
    }

    @Override
    public ModelResult wrap(ModelResult data) {
        // Null cached data is replaced by a freshly built result.
        return data == null ? latest() : data;
    }

    @Override
    public void save(final ModelResult data) {
        // The cache may deliver after the fragment has left its activity. In that case nothing is
        // touched.
        if (getActivity() == null) return;

        EventDataSet dataSet = (EventDataSet) data;

        // The old adapter is paused before it is replaced by one built on the new data.
        if (adapter != null) {
            adapter.pause();
        }

        adapter = createAdapter(dataSet);

        adapter.notifyDataSetChanged();
        adapter.resume();

        if(stage != null) {
            buildTabs(stage);
        }

        // A header tab set earlier is shown; otherwise the schedule tab opens.
        String tabToShow = headerTag != null ? headerTag : scheduleTag;
        showTab(tabToShow);

        // Read More Logic
        readMoreString = getString(ResourceIds2.artist_read_more);
        readLessString = getString(ResourceIds2.artist_read_less);

        // The read-more views are looked up from the fragment's view on every save, and both web
        // views report their draws to one shared listener.
        isCollapsible = PreferenceProvider.getMainPrefs().isBioExpandedEnabled();
        shortDescriptionView = (ProfileWebView) getView().findViewById(ResourceIds.artist_detail_about_webview_s);
        fullDescriptionView = (ProfileWebView) getView().findViewById(ResourceIds.artist_detail_about_webview_u);
        readMoreText = (TextView) getView().findViewById(ResourceIds.artist_detail_about_read_more);
        readContainer = getView().findViewById(ResourceIds.artist_detail_about_read_container);

        WebViewDrawListener listener = new WebViewScrollListener(this);

        shortDescriptionView.setCallback(listener);
        fullDescriptionView.setCallback(listener);
        
        /*
         * Initial state
         */
        if(isCollapsible){
        	// Collapsible mode starts with expanded false. Non-collapsible mode shows both views
        	// until WebViewScrollListener has measured them and hides one.
        	expanded = false;
    		readMoreText.setText(readLessString);
        }else{
        	shortDescriptionView.setVisibility(View.VISIBLE);
            fullDescriptionView.setVisibility(View.VISIBLE);
    		readMoreText.setText(readMoreString);
    		expanded=true;
        }

        // Every save ends by starting the event load task, which cancels any task still running.
        startDataLoad();
    }

    protected EventListAdapter createAdapter(EventDataSet dataSet) {
        return new EventListAdapter(dataSet);
    }

    @Override
    public String getItemId() {
        // Both the item id and the title are null when there is no stage.
        return stage != null ? buildStageParams(stage) : null;
    }

    @Override
    public String getItemTitle() {
        return stage != null ? buildShareText((TitleProvider) stage) : null;
    }
}
