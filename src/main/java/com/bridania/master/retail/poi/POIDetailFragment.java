/*
 * Fills a ProfileFragment with one POI's header, tabbed sections, about details, menu item rows
 * and written reviews, and routes taps to the host's POIActionListener or to dialogs.
 * onViewCreated starts a review download and then calls initContent, which sets hasMenuItems
 * before calling updateSections. updateSections runs refreshData (tabs, header and image task)
 * before it adds the review and about sections and the menu rows. The read-more toggle depends on
 * isDescriptionEmpty, which addAboutSection clears, and on web views and labels that initContent
 * looks up afterwards. populateReviews draws the list that loadReviews fills and sets up the
 * add-to-menu button, which toggleAddToMenu later updates through PoiSave.
 */
package com.bridania.master.retail.poi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.MenuIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.MapType;
import com.bridania.master.model.EventTag;
import com.bridania.master.model.MapPinItem;
import com.bridania.master.model.MapPinTypeModel;
import com.bridania.master.model.POI;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.RecordInfo;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.profile.ArtistAboutHolder;
import com.bridania.master.profile.ExpandAnimation;
import com.bridania.master.profile.ProfileFragment;
import com.bridania.master.profile.ProfileWebView;
import com.bridania.master.profile.TitleProvider;
import com.bridania.master.retail.MenuItemAdapter;
import com.bridania.master.retail.PoiMapLoader;
import com.bridania.master.retail.ReviewDialogFragment;
import com.bridania.master.retail.ReviewDownloadTask;
import com.bridania.master.retail.mymenu.ViewMyReviewDialog;
import com.bridania.master.saves.PoiSave;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.ImageLoader2;
import com.bridania.master.view.FestImageView;
import com.bridania.master.view.FestTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Detail screen for one POI, with menu, about, reviews and share tabs built on ProfileFragment.
 * poi and mapPinType are set through a factory method before the view is created, and come back
 * from the saved state when the system re-creates the fragment; onViewCreated dereferences poi.
 */
public class POIDetailFragment extends ProfileFragment {
    /**
     * Log tag for the review fetch and review count messages.
     */
    private static final String TAG22 = POIDetailFragment.class.getSimpleName();
    private POIActionListener actionListener;
    /**
     * Both flags come from the factory methods and survive re-creation through
     * onSaveInstanceState. populateReviews shows the add-to-menu button only when both are true
     * and the POI has no menu items, and myMenuEnabled is also handed to the MenuItemAdapter.
     */
    private boolean myVendorMenuEnabled, myMenuEnabled;
    public boolean useAnimation;
    /**
     * Set once toggleReadMore has built the two animations. It stays false while the measured
     * summary is under 300, so the measurement is repeated on each tap.
     */
    private boolean animationsInitialized;
    private ExpandAnimation expandAnimation, collapseAnimation;
    /**
     * isReadMoreShown records which way toggleReadMore switches next. layoutDecided goes back to
     * false on every onResume.
     */
    boolean isReadMoreShown, layoutDecided;
    private POI poi;
    MapPinTypeModel mapPinType;
    private ImageLoader2 imageLoader;
    ProfileWebView summaryWebView, fullWebView;
    TextView readMoreText;
    View readContainer;
    private TextView detailsHeader;
    private TextView subtitleView;
    private String refreshLabel, readMoreLabel, readLessLabel;
    private int webViewHeight;
    private List<Long> menuItemIds;
    private ProgressDialog progressDialog3;
    private List<RecordInfo> reviews;
    /**
     * Both heights go back to -1 on every onResume.
     */
    int summaryHeight, fullHeight;

    private LinearLayout addToMenuContainer;
    private FestImageView addToMenuIcon;
    private FestTextView addToMenuText;
    /**
     * Header image task started by refreshData; onDestroyView cancels it.
     */
    private POIDetailImageTask loadTask;

    /**
     * Set by addSectionHeaders; updateSections adds the review and about sections only once it is
     * true.
     */
    private boolean showMenuSection;
    /**
     * True when the database lists menu item ids for this POI. It decides whether the menu tab,
     * the menu rows and the add-to-menu button appear.
     */
    private boolean hasMenuItems;
    /**
     * Starts true and is cleared by addAboutSection when the POI has a description, Twitter
     * handle, Facebook URL or Instagram URL. While it is true, toggleReadMore does nothing.
     */
    private boolean isDescriptionEmpty = true;

    /**
     * Takes the menu flags from the session preferences, whereas newInstanceWithMenu takes them
     * from the caller.
     */
    public static POIDetailFragment newInstance(POI poi, MapPinTypeModel mapPinType) {
        POIDetailFragment pdf = new POIDetailFragment();
        pdf.setPoi(poi);
        pdf.setMapPinType(mapPinType);
        pdf.myVendorMenuEnabled = PreferenceProvider.getSessionPrefs().isMyMenuVendorsEnabled();
        pdf.myMenuEnabled = PreferenceProvider.getSessionPrefs().isMyMenuEnabled();
        return pdf;
    }

    public static POIDetailFragment newInstanceWithMenu(POI poi, MapPinTypeModel mapPinType, boolean myMenuEnabled, boolean myVendorMenuEnabled) {
        POIDetailFragment pdf = new POIDetailFragment();
        pdf.setPoi(poi);
        pdf.setMapPinType(mapPinType);
        pdf.myMenuEnabled = myMenuEnabled;
        pdf.myVendorMenuEnabled = myVendorMenuEnabled;
        return pdf;
    }

    @Override
    public String getAnalyticsPrefix() {
        return "POI";
    }

    public void setMapPinType(MapPinTypeModel mapPinType) {
        this.mapPinType = mapPinType;
    }

    public void setPoi(POI poi) {
        this.poi = poi;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system re-creates gets its POI, pin type and menu flags back from the
        // state saved below.
        if (poi == null && savedInstanceState != null) {
            // The keys read here match the ones written in onSaveInstanceState, and both models
            // are looked up again by the stored ids.
            poi = (POI) ModelCore.getInstance().getModel(ModelType.POI, savedInstanceState.getLong("poi_id"));
            mapPinType = (MapPinTypeModel) ModelCore.getInstance().getModel(ModelType.MAP_PIN_TYPE, savedInstanceState.getLong("map_pin_type_id"));
            myMenuEnabled = savedInstanceState.getBoolean("poi_my_menu");
            myVendorMenuEnabled = savedInstanceState.getBoolean("poi_my_vendro_menu");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Expects poi and mapPinType to be set, because both are dereferenced here.
        outState.putLong("poi_id", poi.getId());
        outState.putLong("map_pin_type_id", mapPinType.getId());
        outState.putBoolean("poi_my_menu", myMenuEnabled);
        outState.putBoolean("poi_my_vendro_menu", myVendorMenuEnabled);
    }


    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener receives the map, Twitter and website actions from onClick and
        // onOptionsItemSelected.
        actionListener = getComponent(POIActionListener.class);
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
     */
    @TargetApi(16)
    @Override
    public void onViewCreated(final View v, final Bundle savedState) {
        super.onViewCreated(v, savedState);

        imageLoader = new ImageLoader2();

        refreshLabel = getString(ResourceIds2.pull_to_refresh_pull_label);

        progressDialog3 = new ProgressDialog(getActivity());
        progressDialog3.setMessage(refreshLabel);
        progressDialog3.setIndeterminate(true);
        progressDialog3.setCancelable(false);

        // Found here, before onResume sets its text color.
        detailsHeader = (TextView) v.findViewById(ResourceIds.prof_hdr_details);

        Log.d(TAG22, "Executing review fetcher with id = " + poi.getId());
        // The download is started with this POI's id, and VendorReviewCallback is given this
        // fragment for the result.
        AppUtils.executeTask(new ReviewDownloadTask(new VendorReviewCallback(this)), new Long[]{poi.getId()});

        // initContent reads both poi and the view, so it runs last, after super.onViewCreated.
        initContent();
    }

    @Override
    public void onPause() {
        super.onPause();
        imageLoader.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        summaryHeight = -1;
        fullHeight = -1;
        layoutDecided = false;
        // Failures here are only printed, so imageLoader is still resumed.
        try {
            detailsHeader.setTextColor(Color.WHITE);
            subtitleView.setTextColor(Color.parseColor("#3f3f3f"));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        imageLoader.resume();
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        if(loadTask != null){
            // Stops the header image task from refreshData if the view goes away first.
            loadTask.cancel(true);
        }
    }

    /**
     * Method to set up the option menu items.
     *
     * @param menu
     * @param inflater
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (poi != null) {
            // Inflate the menu; this adds items to the action bar if it is present.
            List<MapConfiguration> configs = MapConfiguration.dao.getAllConfigurations();

            // Only the first configuration whose map type is ProFest or ProPath decides. The map
            // item is inflated when both coordinates are non-zero, and the method returns either
            // way. For example, a ProPath configuration with latitude 0 adds no item, and later
            // configurations are never checked.
            for (MapConfiguration m : configs) {
                if (m.getMapType() == MapType.ProFest || m.getMapType() == MapType.ProPath) {
                    if (poi.getLatitude() != 0 && poi.getLongitude() != 0) {
                        inflater.inflate(MenuIds.poi_detail_menu, menu);
                    }
                    return;
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean result;
        final int id = item.getItemId();

        if (id == ResourceIds.menu_map) {
            // When the host is POIDetailActivity, its onClickMap also ignores a zero latitude or
            // longitude and needs the map preference to be enabled.
            actionListener.onClickMap(poi.getId(), poi.getLatitude(), poi.getLongitude());
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public boolean supportsLike() {
        return false;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v) {
        final int id = v.getId();

        // The about containers are passed to bindClickViews in addAboutSection, and the review
        // containers to bindClickListenerTo in addReviewSection.
        if (id == ResourceIds.artist_detail_about_address_container) {
            actionListener.onClickMap(poi.getId(), poi.getLatitude(), poi.getLongitude());
        } else if (id == ResourceIds.artist_detail_about_read_container) {
            toggleReadMore();
        } else if (id == ResourceIds.artist_detail_about_twitter_container) {
            // addAboutSection tags the Twitter row with the handle minus a leading '@', so '@shop'
            // reaches the listener as 'shop'.
            final String handle = (String) v.getTag();
            actionListener.onClickTwitter(handle);
        } else if (id == ResourceIds.artist_detail_about_website_container ||
                   id == ResourceIds.artist_detail_about_facebook_container ||
                   id == ResourceIds.artist_detail_about_instagram_container) {
            // The tag holds the website, Facebook or Instagram URL set in addAboutSection; rows
            // without one were hidden there.
            final String url = (String) v.getTag();
            actionListener.onClickWebsite(url);
        } else if (id == ResourceIds.artist_detail_review_website_container) {
            onClickWriteReview();
        } else if(id == ResourceIds.poi_detail_add_to_menu){
            toggleAddToMenu();
        } else {
            super.onClick(v);
        }
    }

    public void toggleReadMore() {
        // There is nothing to expand when addAboutSection found no description and no social link.
        if (isDescriptionEmpty) {
            return;
        }

        // Without animation the two web views swap visibility. When isReadMoreShown is true the
        // summary is shown and the flag is cleared; otherwise the full view is shown and the flag
        // is set.
        if (!useAnimation) {
            if (isReadMoreShown) {
                summaryWebView.setVisibility(View.VISIBLE);
                fullWebView.setVisibility(View.GONE);
                readMoreText.setText(readLessLabel);
                isReadMoreShown = false;
            } else {
                fullWebView.setVisibility(View.VISIBLE);
                summaryWebView.setVisibility(View.GONE);
                readMoreText.setText(readMoreLabel);
                isReadMoreShown = true;
            }

        } else {

            //process animation settings
            if (!animationsInitialized) {
                // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the summary's
                // full content height.
                summaryWebView.measure(0, 0);
                webViewHeight = summaryWebView.getMeasuredHeight();

                // content shorter than the collapsed height needs no toggle
                if (webViewHeight < 300) {
                    readMoreText.setVisibility(View.GONE);
                    return;
                } else {
                    // Expand animates to the measured height and collapse to 300, each over 500 ms
                    // with one shared interpolator. For example, a summary measured at 800
                    // collapses to 300 and then expands back to 800.
                    expandAnimation = new ExpandAnimation(this, summaryWebView, webViewHeight, true);
                    collapseAnimation = new ExpandAnimation(this, summaryWebView, 300, false);

                    expandAnimation.setDuration(500);
                    collapseAnimation.setDuration(500);
                    AccelerateDecelerateInterpolator interp = new AccelerateDecelerateInterpolator();
                    expandAnimation.setInterpolator(interp);
                    collapseAnimation.setInterpolator(interp);
                    animationsInitialized = true;
                }
            }

            // initContent starts animated mode with isReadMoreShown false, so the first tap
            // collapses and the second one expands.
            if (isReadMoreShown) {
                summaryWebView.startAnimation(expandAnimation);
                readMoreText.setText(readLessLabel);
                Log.d("animation", "is set: " + animationsInitialized);
                isReadMoreShown = false;
            } else {
                summaryWebView.startAnimation(collapseAnimation);
                readMoreText.setText(readMoreLabel);
                Log.d("animation", "is set: " + animationsInitialized);
                isReadMoreShown = true;
            }

        }

    }

    public void onClickWriteReview() {
        ReviewPOIDialogFragment.newInstance(poi.getId()).show(getFragmentManager(), null);
    }

    public void showMyReviewDialog(long mapPinItemId, ModelType modelType){
        ViewMyReviewDialog.newInstance(mapPinItemId, modelType).show(getFragmentManager() , null);
    }

    public void toggleAddToMenu(){
        // The saved state is read through a new PoiSave for the POI id on each call.
        PoiSave poiSave = new PoiSave(poi.getId());

        // A POI that has a note opens the user's review dialog instead of changing its menu
        // membership.
        if(poiSave.hasNote()){
            showMyReviewDialog(poi.getId(), ModelType.POI);
        }
        else {
            // After the toggle, the label and icon follow the new state: the remove label with a
            // minus icon when the POI is on the user menu, and the add label with a plus icon when
            // it is not.
            poiSave.toggleUserMenu();

            if(poiSave.isUserMenu()){
                addToMenuText.setText(ResourceIds2.my_menu_remove_btn_txt);
                addToMenuIcon.setVisibility(View.VISIBLE);
                addToMenuIcon.setImageResource(R.drawable.minus_ic_small);
            }
            else {
                addToMenuText.setText(ResourceIds2.my_menu_add_btn_txt);
                addToMenuContainer.setVisibility(View.VISIBLE);
                addToMenuIcon.setImageResource(R.drawable.plus_ic_small);
            }
        }
    }

    public void showReviewDialog(long mapPinItemId) {
        MapPinItem mapPinItem;

        try {
            // Any failure in this lookup means no dialog is shown.
            mapPinItem = (MapPinItem) ModelCore.getInstance().getModel(ModelType.MAP_PIN_ITEM, mapPinItemId);
        } catch (Exception e) {
            return;
        }

        ReviewDialogFragment.newInstance(mapPinItem).show(getFragmentManager(), null);
    }

    public void addSectionHeaders(POI poi) {
        // Tabs are listed in display order: menu (only with menu items), about, reviews (only when
        // POI reviews are enabled and the pin type is reviewable), then share. For example, a
        // reviewable POI without menu items gets about, reviews and share.
        ArrayList<String> headerTags = new ArrayList<String>();

        if(hasMenuItems){
            headerTags.add(menuTag);
        }

        headerTags.add(aboutTag);
        showMenuSection = true;

        if(PreferenceProvider.getSessionPrefs().isPoiReviewsEnabled() && mapPinType.isReviewable()){
            headerTags.add(reviewsTag);
        }

        headerTags.add(shareTag);

        if (headerTags != null) {
            populateTabs(headerTags);
        }
    }

    public void updateSections(){

        // refreshData rebuilds the tabs, header and image first, and through addSectionHeaders it
        // sets showMenuSection, which the next check reads.
        refreshData();

        // The empty-container check keeps a repeated call from adding the review and about
        // sections a second time.
        if(showMenuSection && getAboutContainer().getChildCount() == 0) {

            if(PreferenceProvider.getSessionPrefs().isPoiReviewsEnabled() && mapPinType.isReviewable()) {
                addReviewSection();
            }

            if(showMenuSection) {
                this.addAboutSection();
            }

        }

        if(hasMenuItems){
            // The rows come from the menuItemIds that initContent loaded.
            addMenuItems(false);
        }

    }

    private void refreshData(){

        this.addSectionHeaders(poi);

        if(hasMenuItems){
            // Opens on the menu tab when there are menu items, and otherwise on the about tab.
            showTab(menuTag);
        }
        else {
            showTab(aboutTag);
        }


        // The rating header needs the main header-reviews preference, the session POI-reviews
        // preference and a reviewable pin type. Otherwise the header shows the title and the
        // common location.
        if(PreferenceProvider.getMainPrefs().isHeaderReviewsEnabled() && PreferenceProvider.getSessionPrefs().isPoiReviewsEnabled() && mapPinType.isReviewable()) {
            // The average rating is rounded half up, for example 2.5 becomes 3 and 2.4 becomes 2.
            this.showReviews(poi.getTitle(), (int)Math.round(poi.getAverageRating()), poi.getReviewCount());
        }
        else {
            this.showInfoHolder(poi.getTitle(), poi.getCommonLocation(), null);
        }

        // Kept in loadTask so that onDestroyView can cancel it.
        loadTask = new POIDetailImageTask(this, poi.getBigImageUrl());
        AppUtils.executeTask(loadTask, new Object[0]);
    }

    public void addAboutSection() {
        LinearLayout layout = (LinearLayout)
                    LayoutInflater.from(getActivity())
                                  .inflate(Layout.profile_detail_about, null);

        ArtistAboutHolder holder = new ArtistAboutHolder(layout);

        View[] clickViews = new View[]{
                holder.websiteContainer, holder.readContainer,
                holder.twitterContainer, holder.addressContainer,
                holder.facebookContainer, holder.instagramContainer};

        bindClickViews(clickViews);

        // The subtypes row shows the child POI names only when there are some and the session
        // preference allows it.
        if (!poi.getChildPoiNames().isEmpty() && PreferenceProvider.getSessionPrefs().isPoiDetailAboutShowSubtypes()) {
            layout.findViewById(ResourceIds.poi_detail_about_types_container).setVisibility(View.VISIBLE);
            TextView typeName = (TextView) layout.findViewById(ResourceIds.poi_detail_about_types_text);
            typeName.setText(poi.getChildPoiNames());
        }
        else {
            layout.findViewById(ResourceIds.poi_detail_about_types_container).setVisibility(View.GONE);
        }

        final String description = poi.getDescription();

        // A description that is null, empty or a single space counts as missing, and both web
        // views get the no-description text instead.
        if (description != null && !description.equals("") && !description.equals(" ")) {
            // White font tags become black before conversion, and the result is wrapped with an
            // XML declaration in front and a closing div tag after. Both web views get the same
            // HTML, and isDescriptionEmpty is cleared so read-more can toggle.
            String htmlString = AppUtils.convertHtml(description.replace("<font color=\"white\">", "<font color=\"black\">"));
            StringBuilder sb = new StringBuilder();
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
            sb.append(htmlString);
            sb.append("</div>");

            String htmlOutput = sb.toString();
            holder.webViewUrl.loadDataWithBaseURL(null, htmlOutput, "text/html", "UTF-8", null);
            holder.webViewSummary.loadDataWithBaseURL(null, htmlOutput, "text/html", "UTF-8", null);

            isDescriptionEmpty = false;
        } else {
            holder.webViewUrl.loadDataWithBaseURL(null, getString(ResourceIds2.profile_no_description), "text/html", "UTF-8", null);
            holder.webViewSummary.loadDataWithBaseURL(null, getString(ResourceIds2.profile_no_description), "text/html", "UTF-8", null);
        }

        final EventTag address = DatabaseQueries.getMapPinAddress(DatabaseProvider.getActiveDatabase(), poi.getId());

        // The address row stays hidden unless an address exists and some configuration's map type
        // is not SimpleFest; the first such configuration shows it and ends the loop. The text is
        // the address line plus a newline when the line is set, then city, state and country
        // joined by commas.
        holder.addressContainer.setVisibility(View.GONE);
        for (final MapConfiguration m : MapConfiguration.dao.getAllConfigurations()) {

            if (m.getMapType() != MapType.SimpleFest && address != null) {
                holder.addressContainer.setVisibility(View.VISIBLE);

                String toInsert;

                if (address.addressLine != null) {
                    toInsert = address.addressLine + "\n";
                }
                else {
                    toInsert = "";
                }

                toInsert += address.city + ", "
                          + address.state + ", "
                          + address.country;

                holder.addressText.setText(toInsert);

                break;
            }
        }

        // The map, SoundCloud and video rows are always hidden for a POI.
        holder.mapContainer.setVisibility(View.GONE);

        // Website
        if (poi.hasWebsite()) {
            // The website row opens the map pin website URL.
            holder.websiteContainer.setTag(poi.getWebsite());
        } else {
            holder.websiteContainer.setVisibility(View.GONE);
        }

        // Twitter
        if (poi.hasTwitterHandle()) {
            String handle = poi.getTwitterHandle();
            // Only one leading '@' is removed, and the displayed text adds one back.
            if (handle.startsWith("@")) handle = handle.substring(1);
            holder.twitterContainer.setTag(handle);
            holder.twitterText.setText("@" + handle);

            isDescriptionEmpty = false;
        } else {
            holder.twitterContainer.setVisibility(View.GONE);
        }

        holder.soundcloudContainer.setVisibility(View.GONE);

        //Facebook
        if (poi.hasFacebookUrl()) {
            String pageUrl = poi.getFacebookUrl();
            holder.facebookContainer.setTag(pageUrl);

            isDescriptionEmpty = false;
        } else {
            holder.facebookContainer.setVisibility(View.GONE);
        }

        //Instagram, hidden in guest sessions
        if (poi.hasInstagramUrl() && !PreferenceProvider.getSessionPrefs().isPoiHideInstagram()) {
            final String pageUrl = poi.getInstagramUrl();
            holder.instagramContainer.setTag(pageUrl);

            isDescriptionEmpty = false;
        } else {
            holder.instagramContainer.setVisibility(View.GONE);

        }
        holder.videoContainer.setVisibility(View.GONE);

        // addAboutView places the finished layout in the about section.
        addAboutView(layout);
    }

    public void addMenuItems(boolean isVendor){
        // Each adapter row is built with no view to reuse and added to the menu section, with a
        // separator between rows but not after the last one. For example, three items give three
        // rows and two separators.
        PoiMapLoader loader = PoiMapLoader.loadByIds(menuItemIds);
        MenuItemAdapter adapter = new MenuItemAdapter(getActivity(), loader.items, getFragmentManager(), myMenuEnabled);

        // ReviewClickListener is given this fragment to handle review taps on the menu rows.
        adapter.setListener(new ReviewClickListener(this));
        int count = adapter.getCount();
        Log.e("test", "" + count);

        for(int i = 0; i < count; i++){
            View rowView = adapter.getView(i, null, getMenuContainer());
            addMenuView(rowView);

            if(i+1 < count) {
                View separator = createSeparatorView();
                addMenuView(separator);
            }
        }
    }

    private View createSeparatorView(){
        LinearLayout layout = (LinearLayout)
                LayoutInflater.from(getActivity())
                              .inflate(Layout.poi_detail_menu_item_separator, null);

        return layout;
    }

    public void addReviewSection(){
        ViewGroup reviewLayout = (ViewGroup)
                LayoutInflater.from(getActivity())
                              .inflate(Layout.profile_detail_review, null);

        // The write-review and add-to-menu containers send their taps to onClick, which calls
        // onClickWriteReview and toggleAddToMenu.
        bindClickListenerTo(this, reviewLayout,
            new int[]{ResourceIds.artist_detail_review_website_container,
            ResourceIds.poi_detail_add_to_menu});

        addReviewView(reviewLayout);
    }

    public void populateReviews(){
        // Expects loadReviews to have filled reviews and addReviewSection to have added the review
        // layout, since both are dereferenced here; a null list throws in the loop.
        LinearLayout reviewsLayout = (LinearLayout)getReviewsContainer().findViewById(ResourceIds.profile_written_review_container);

        int colorCount = 0;

        for(RecordInfo singleReview : reviews){
            // Reviews whose subtitle is null, or is the text 'null' in any case, are skipped.
            if(singleReview.getSubtitle() != null && !singleReview.getSubtitle().equalsIgnoreCase("null")){
                RelativeLayout singleLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(Layout.vendor_detail_review_item, null);
                ReviewViewHolder reviewHolder =  new ReviewViewHolder(singleLayout);
                singleLayout.setTag(reviewHolder);

                if(singleReview.getTitle() != null && !singleReview.getTitle().trim().equalsIgnoreCase("null")){
                    reviewHolder.titleView.setText(singleReview.getTitle().trim());
                }
                else {
                    reviewHolder.titleView.setVisibility(View.GONE);
                }

                reviewHolder.textView.setText(singleReview.getSubtitle().trim());
                reviewHolder.dateView.setText(AppUtils.formatLongDate(singleReview.getTimestamp()));
                reviewHolder.starsView.setRating(singleReview.getCount());

                // Backgrounds alternate by the number of reviews shown so far rather than by list
                // position, so skipped reviews leave the stripes unbroken.
                if(colorCount % 2 == 0 ){
                    singleLayout.setBackgroundColor(Color.parseColor("#ECECEC"));
                }
                else{
                    singleLayout.setBackgroundColor(Color.parseColor("#DCDCDC"));
                }
                reviewsLayout.addView(singleLayout);
                colorCount++;
            }
        }

        // These views are looked up through the activity, so the review layout must already be
        // attached.
        addToMenuContainer = (LinearLayout)getActivity().findViewById(ResourceIds.poi_detail_add_to_menu);
        addToMenuIcon = (FestImageView)getActivity().findViewById(ResourceIds.poi_detail_add_to_menu_img);
        addToMenuText = (FestTextView) getActivity().findViewById(ResourceIds.poi_detail_add_to_menu_txt);

        // The button appears only when both menu flags are on and the POI has no menu items of its
        // own.
        if(myVendorMenuEnabled && !hasMenuItems && myMenuEnabled){
            addToMenuContainer.setVisibility(View.VISIBLE);
        }
        else{
            addToMenuContainer.setVisibility(View.GONE);
        }


        PoiSave poiSave = new PoiSave(poi.getId());

        // A note takes priority, and the button then shows the view label with a pencil icon.
        // Otherwise a POI on the user menu shows the remove label with a minus icon, and any other
        // state keeps the layout's own label and icon.
        if(poiSave.hasNote()){
            addToMenuText.setText(ResourceIds2.my_menu_view);
            addToMenuIcon.setImageResource(R.drawable.pencil_ic_small);
        }

        else if(poiSave.isUserMenu()){
            if(poiSave.isUserMenu()){
                addToMenuText.setText(ResourceIds2.my_menu_remove_btn_txt);
                addToMenuIcon.setImageResource(R.drawable.minus_ic_small);
            }
            else {
                addToMenuText.setText(ResourceIds2.my_menu_add_btn_txt);
                addToMenuIcon.setImageResource(R.drawable.plus_ic_small);
            }
        }
    }

    public void initContent(){
        // Does nothing when the fragment is not attached to an activity.
        if(getActivity() != null){

            // Makes onCreateOptionsMenu run again now that the POI is loaded.
            getActivity().supportInvalidateOptionsMenu();

            menuItemIds = DatabaseQueries.getMapPinItemIdsByPin(DatabaseProvider.getActiveDatabase(), poi.getId());

            // hasMenuItems must be set before updateSections, which reads it for the tabs, the
            // opening tab and the menu rows.
            if(menuItemIds.size() > 0){
                hasMenuItems = true;
            }

            this.updateSections();

            //strings
            readMoreLabel = getString(ResourceIds2.artist_read_more);
            readLessLabel = getString(ResourceIds2.artist_read_less);

            //web views
            useAnimation = PreferenceProvider.getMainPrefs().isBioExpandedEnabled();

            // These lookups come after updateSections has added the sections to the view.
            summaryWebView = (ProfileWebView) getView()
                                 .findViewById(ResourceIds.artist_detail_about_webview_s);
            fullWebView = (ProfileWebView) getView()
                              .findViewById(ResourceIds.artist_detail_about_webview_u);
            readMoreText = (TextView) getView()
                               .findViewById(ResourceIds.artist_detail_about_read_more);


            readContainer =
                getView().findViewById(ResourceIds.artist_detail_about_read_container);

            POIDetailLayoutListener listener = new POIDetailLayoutListener(this);
            summaryWebView.setCallback(listener);
            fullWebView.setCallback(listener);

            //set text and visibility according to animation preferences.
            if (useAnimation) {
                isReadMoreShown = false;
                readMoreText.setText(readLessLabel);
            } else {
                // Plain mode shows both web views at first and sets the flag, so the first toggle
                // hides the full view and keeps the summary.
                summaryWebView.setVisibility(View.VISIBLE);
                fullWebView.setVisibility(View.VISIBLE);
                readMoreText.setText(readMoreLabel);
                isReadMoreShown = true;
            }

            this.updateMinHeight();
        }
    }

    public void loadReviews(){
        // Fills the list that populateReviews draws, then sorts it in place with
        // ReverseValueComparator.
        reviews = DatabaseQueries.getVendorReviews(DatabaseProvider.getActiveDatabase(), poi.getId());
        Log.i(TAG22, "Vendor with ID = " + poi.getId() + " has " + reviews);
        Collections.sort(this.reviews, new ReverseValueComparator(this));
    }

    @Override
    public String getItemId() {
        return buildPoiParams(poi);
    }

    @Override
    public String getItemTitle() {
        // The cast needs POI to implement TitleProvider; if it does not, a ClassCastException is
        // thrown.
        return buildShareText((TitleProvider) poi);
    }
}
