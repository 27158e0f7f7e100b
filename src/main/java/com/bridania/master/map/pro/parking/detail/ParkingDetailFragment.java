/*
 * Shows one parking record as a profile page with a header, an about section and a list of
 * reviews. The item arrives through newInstance, or is reloaded from the id saved in
 * onSaveInstanceState when the system re-creates the fragment. onViewCreated starts an
 * asynchronous load with the fragment itself as the CacheStore. latest and wrap read and sort the
 * reviews from the database. save, if the fragment is still attached, builds the tabs, binds every
 * section and wires the about web views and the read-more toggle. Taps on the about rows toggle
 * the description, report the location to the ParkingDetailListener or open an external maps app.
 */
package com.bridania.master.map.pro.parking.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.map.MapTabActivity;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.ParkingItem;
import com.bridania.master.model.RecordInfo;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.profile.ArtistAboutHolder;
import com.bridania.master.profile.ExpandAnimation;
import com.bridania.master.profile.ProfileFragment;
import com.bridania.master.profile.ProfileWebView;
import com.bridania.master.profile.TitleProvider;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.ImageLoader2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParkingDetailFragment extends ProfileFragment implements CacheStore {

    private static final String LOG_TAG = ParkingDetailFragment.class.getSimpleName();

    /**
     * Filled and sorted by loadVendors; bindReviews walks it with no null check, so loadVendors
     * must run before refreshViews.
     */
    private List<RecordInfo> reviews;

    private TextView headerView;

    /**
     * Set by requestPermissions; refreshViews binds the about section only once it is true.
     */
    private boolean reviewsRequested;
    /**
     * Receives the location tap from onClick; looked up in onAttach.
     */
    private ParkingDetailListener mapCallback;
    private ParkingItem parkingModel;

    boolean isLoading;
    View placeholderView;
    /**
     * Created in onViewCreated and paused and resumed along with the fragment.
     */
    private ImageLoader2 viewTracker;

    /**
     * Creates a new instance of ParkingDetailFragment for given ParkingItem
     *
     * @param parkingItem the ParkingItem that this fragment will display
     *
     * @return Reference to newly created ParkingDetailFragment
     */
    public static ParkingDetailFragment newInstance(ParkingItem parkingItem) {

        ParkingDetailFragment parkingDetailFragment = new ParkingDetailFragment();
        parkingDetailFragment.setParkingModel(parkingItem);

        return parkingDetailFragment;
    }

    /**
     * Sets the ParkingItem whose information this ParkingDetailFragment displays.
     *
     * @param parkingModel the ParkingItem that this fragment will display
     */
    public void setParkingModel(ParkingItem parkingModel) {

        this.parkingModel = parkingModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A fragment the system re-creates loads its item again from the id saved below.
        if (parkingModel == null && savedInstanceState != null) {
            parkingModel = (ParkingItem) ModelCore.getInstance().getModel(Model.ModelType.PARKING, savedInstanceState.getLong("ModelId"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // The key matches the one onCreate reads back when no item was set.
        outState.putLong("ModelId", parkingModel.getId());
    }

    @Override
    public String getAnalyticsPrefix() {

        return "Parking";
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        mapCallback = getComponent(ParkingDetailListener.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        viewTracker = new ImageLoader2();

        placeholderView = new View(getActivity());

        // The pull-to-refresh label doubles as the message of the non-cancelable, indeterminate
        // progress dialog.
        pullLabel = getString(ResourceIds2.pull_to_refresh_pull_label);

        progressDialog2 = new ProgressDialog(getActivity());
        progressDialog2.setMessage(pullLabel);
        progressDialog2.setIndeterminate(true);
        progressDialog2.setCancelable(false);

        headerView = (TextView) view.findViewById(ResourceIds.prof_hdr_details);

        ModelCore core = ModelCore.getInstance();
        // The key is "POI" followed by the id, e.g. "POI42" for id 42; the fragment is the
        // CacheStore, so the result comes back through latest, wrap and save.
        core.loadAsync("POI" + parkingModel.getId(), this);
    }

    @Override
    public void onPause() {

        super.onPause();

        viewTracker.pause();
    }

    @Override
    public void onResume() {

        super.onResume();

        scrollPosition = -1;
        scrollOffset = -1;
        isLoading = false;

        // detailTextView is set only when bindAbout finds a general location, and save may not
        // have run yet; the catch keeps onResume going in those cases.
        try {
            headerView.setTextColor(Color.WHITE);
            detailTextView.setTextColor(Color.parseColor("#3f3f3f"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewTracker.resume();
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == ResourceIds.artist_detail_about_read_container) {
            toggleDescription();
        } else if (i == ResourceIds.artist_detail_about_map_container) {
            // The record's coordinates go to the ParkingDetailListener found in onAttach.
            mapCallback.onClickLocation(parkingModel.getLat(), parkingModel.getLng());
        } else if (i == ResourceIds.artist_detail_about_address_container) {
            onClickAddress();
        } else
            super.onClick(v);

    }

    @Override
    public boolean supportsLike() {

        return false;
    }

    @Override
    public void onClickMap() {
        // Besides opening the map, the header text switches to the liked color; onResume sets it
        // back to white.
        Log.i(LOG_TAG, "Clicked details");
        headerView.setTextColor(getResources().getColor(R.color.profile_header_liked));
        startActivity(new Intent(getActivity(), MapTabActivity.class));
    }

    /**
     * Read from the main preferences in save; it chooses between the classic swap of two web views
     * and the animated mode in toggleDescription.
     */
    public boolean useExpandableAbout;
    ProfileWebView shortWebView;
    ProfileWebView fullWebView;
    TextView readToggleView;
    View readContainer;
    /**
     * save sets its starting value for each mode, and each call to toggleDescription flips it.
     */
    boolean isExpanded;
    private TextView detailTextView;
    /**
     * Natural height of the short web view, measured once when the animations are first built.
     */
    private int collapsedHeight;
    //Animations
    private ExpandAnimation expandAnimation;
    private ExpandAnimation collapseAnimation;

    private String readMoreText;
    private String readLessText;
    /**
     * Keeps the animations from being rebuilt, so the collapsed height is measured only on the
     * first toggle.
     */
    private boolean animationsReady;

    private ProgressDialog progressDialog2;
    private String pullLabel;

    int scrollPosition;
    int scrollOffset;
    /**
     * Starts true and is set by bindAbout; while it is true, toggleDescription does nothing.
     */
    private boolean noAboutText = true;

    public void toggleDescription() {

        if (!noAboutText) {
            if (!useExpandableAbout) {
                //Classic
                if (isExpanded) {
                    // Classic mode flips visibility between the short and full web views and
                    // updates the toggle label.
                    shortWebView.setVisibility(View.VISIBLE);
                    fullWebView.setVisibility(View.GONE);
                    readToggleView.setText(readLessText);

                    isExpanded = false;
                } else {
                    fullWebView.setVisibility(View.VISIBLE);
                    shortWebView.setVisibility(View.GONE);
                    readToggleView.setText(readMoreText);

                    isExpanded = true;
                }
            } else {
                //Expandable
                if (!animationsReady) {
                    // Measuring with 0 for both specs (MeasureSpec.UNSPECIFIED, size 0) gives the
                    // view's unconstrained height.
                    shortWebView.measure(0, 0);
                    collapsedHeight = shortWebView.getMeasuredHeight();
                    // The expand animation gets the measured height and the collapse animation a
                    // fixed 300; both run for 500 ms with an ease-in-out interpolator.
                    expandAnimation = new ExpandAnimation(this, shortWebView, collapsedHeight, true);
                    collapseAnimation = new ExpandAnimation(this, shortWebView, 300, false);
                    expandAnimation.setDuration(500);
                    collapseAnimation.setDuration(500);
                    expandAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                    collapseAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                    animationsReady = true;
                }

                if (isExpanded) {
                    shortWebView.startAnimation(expandAnimation);
                    readToggleView.setText(readLessText);
                    Log.d(LOG_TAG, "is set: " + animationsReady);
                    isExpanded = false;
                } else {
                    shortWebView.startAnimation(collapseAnimation);
                    readToggleView.setText(readMoreText);
                    Log.d(LOG_TAG, "is set: " + animationsReady);
                    isExpanded = true;
                }
            }
        }
    }

    /**
     * Builds the tab list from the about and share tags, in that order, marks reviews as requested
     * and hands the list to populateTabs.
     */
    public void requestPermissions() {

        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(aboutTag);
        permissions.add(shareTag);

        reviewsRequested = true;

        if (permissions != null) {
            populateTabs(permissions);
        }
    }

    /**
     * Called from save; the header and the reviews are always rebound, but the about section only
     * after requestPermissions.
     */
    public void refreshViews() {

        bindHeader();

        if (reviewsRequested) {
            bindAbout();
        }

        bindReviews();
    }

    private void bindHeader() {
        String additionalInfo;
        // The literal text "null" is treated like a missing location, so the header gets an empty
        // subtitle.
        if (parkingModel.getGeneralLocation() != null && !parkingModel.getGeneralLocation().equals("null")) {
            additionalInfo = parkingModel.getGeneralLocation();
        } else {
            additionalInfo = "";
        }

        showInfoHolder(parkingModel.getTitle(), additionalInfo, null);
    }

    public void bindAbout() {

        // Inflates a fresh about layout on every call and passes it to addAboutView.
        LinearLayout aboutView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(Layout.profile_detail_about, null);
        int[] clickableIds = new int[]{
                ResourceIds.artist_detail_about_read_container,
                ResourceIds.artist_detail_about_map_container,
                ResourceIds.artist_detail_about_facebook_container,
                ResourceIds.artist_detail_about_address_container
        };
        bindClickListenerTo(this, aboutView, clickableIds);
        ArtistAboutHolder holder = new ArtistAboutHolder(aboutView);


        String description = parkingModel.getDescription();
        // A description starting with '<' is treated as HTML, e.g. "<font
        // color=\"white\">Open</font>" is loaded into both web views as "<font
        // color=\"black\">Open</font>".
        if (!description.equalsIgnoreCase("") && description.charAt(0) == '<') { //HTML description
            String htmlTypeface = description.replace("<font color=\"white\">", "<font color=\"black\">");
            holder.webViewUrl.loadData(htmlTypeface, "text/html", "UTF-8");
            holder.webViewSummary.loadData(htmlTypeface, "text/html", "UTF-8");
            noAboutText = false;
        } else if (!description.equalsIgnoreCase("") && description.charAt(0) != '<') { //Plain text description
            holder.poiContainer.setVisibility(View.VISIBLE);
            holder.poiText.setText(parkingModel.getDescription());
            noAboutText = false;
            holder.readContainer.setVisibility(View.GONE);
        } else {
            noAboutText = true;
            holder.readContainer.setVisibility(View.GONE);
            holder.emptyContainer.setVisibility(View.VISIBLE);
        }

        // Unlike bindHeader, only null and the empty string are filtered out here; detailTextView
        // is set only in this case.
        if (!(parkingModel.getGeneralLocation() == null) && !parkingModel.getGeneralLocation().equals("")) {
            holder.mapContainer.setVisibility(View.VISIBLE);
            holder.mapText.setText(parkingModel.getGeneralLocation());
            detailTextView = holder.mapText;
        }


        // The address row always offers directions and a tap on it runs onClickAddress; every
        // social and video row is hidden.
        holder.addressText.setText(ResourceIds2.map_directions);
        holder.soundcloudContainer.setVisibility(View.GONE);
        holder.twitterContainer.setVisibility(View.GONE);
        holder.websiteContainer.setVisibility(View.GONE);
        holder.facebookContainer.setVisibility(View.GONE);
        holder.videoContainer.setVisibility(View.GONE);
        holder.instagramContainer.setVisibility(View.GONE);

        addAboutView(aboutView);
    }

    public void bindReviews() {

        ViewGroup reviewLayout = (ViewGroup) LayoutInflater.from(getActivity()).inflate(Layout.profile_detail_review, null);

        // Counts only the reviews that are shown, so backgrounds alternate among them: the first
        // shown is #C7CACC and the second #D2D5D6, even if a skipped review lies between.
        int i = 0;
        for (RecordInfo postRecordInfo : reviews) {
            // Reviews whose text is null, empty or "null" in any letter case are skipped.
            if (postRecordInfo.getSubtitle() != null && !postRecordInfo.getSubtitle().equalsIgnoreCase("") && !postRecordInfo.getSubtitle().equalsIgnoreCase("null")) {
                RelativeLayout reviewView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(Layout.vendor_detail_review_item, null);
                ReviewViewHolder holder = new ReviewViewHolder(reviewView);
                reviewView.setTag(holder);

                // A null title, or one equal to "null" after trimming, hides the title view.
                if (postRecordInfo.getTitle() != null && !postRecordInfo.getTitle().trim().equalsIgnoreCase("null")) {
                    holder.titleView.setText(postRecordInfo.getTitle().trim());
                } else {
                    holder.titleView.setVisibility(View.GONE);
                }
                holder.textView.setText(postRecordInfo.getSubtitle().trim());
                holder.dateView.setText(AppUtils.formatLongDate(postRecordInfo.getTimestamp()));
                // getCount is shown as the star rating.
                holder.ratingView.setRating(postRecordInfo.getCount());

                if (i % 2 == 0) {
                    reviewView.setBackgroundColor(Color.parseColor("#C7CACC"));
                } else {
                    reviewView.setBackgroundColor(Color.parseColor("#D2D5D6"));
                }

                reviewLayout.addView(reviewView);
                i++;
            }
        }

        addReviewView(reviewLayout);
    }

    @Override
    public ModelResult latest() {

        // Both store callbacks reload and sort the reviews; latest returns no result, while wrap
        // passes its argument through unchanged.
        loadVendors();
        return null;
    }

    @Override
    public ModelResult wrap(ModelResult modelResult) {

        loadVendors();
        return modelResult;
    }

    @Override
    public void save(ModelResult modelResult) {

        // A detached fragment has no activity, so a load that finishes after detach skips all view
        // work.
        if (getActivity() != null) {
            // Tabs are created and the about tab shown first; refreshViews then runs before the
            // lookups below, which search the layout that bindAbout adds through addAboutView.
            requestPermissions();
            showTab(aboutTag);
            refreshViews();

            // - look up the type name
            String typeName = DatabaseQueries.getParkingTypeName(DatabaseProvider.getActiveDatabase(), parkingModel.getParkingTypeId());


            if (typeName == null) {
            }

            // - read more or less stuff
            readMoreText = getString(ResourceIds2.artist_read_more);
            readLessText = getString(ResourceIds2.artist_read_less);

            useExpandableAbout = PreferenceProvider.getMainPrefs().isBioExpandedEnabled();

            shortWebView = (ProfileWebView) getView().findViewById(ResourceIds.artist_detail_about_webview_s);
            fullWebView = (ProfileWebView) getView().findViewById(ResourceIds.artist_detail_about_webview_u);
            readToggleView = (TextView) getView().findViewById(ResourceIds.artist_detail_about_read_more);
            readContainer = getView().findViewById(ResourceIds.artist_detail_about_read_container);

            // One listener instance serves both web views.
            ParkingDetailLayoutListener callback = new ParkingDetailLayoutListener(this);
            shortWebView.setCallback(callback);
            fullWebView.setCallback(callback);

            // Expandable mode starts collapsed; classic mode shows both web views and starts
            // marked as expanded.
            if (useExpandableAbout) {
                isExpanded = false;
                readToggleView.setText(readLessText);
            } else {
                shortWebView.setVisibility(View.VISIBLE);
                fullWebView.setVisibility(View.VISIBLE);
                readToggleView.setText(readMoreText);
                isExpanded = true;
            }

            updateMinHeight();
        }
    }

    public void onClickAddress() {

        // For lat 51.5, lng -0.1 and title "Lot A" this builds geo:0,0?q=51.5,-0.1 (Lot A).
        final Uri geoLocation = Uri.parse("geo:0,0?q=" + parkingModel.getLat() + "," + parkingModel.getLng() + " (" + parkingModel.getTitle() + ")");
        final String googleMapsPackageName = "com.google.android.apps.maps";

        final Intent mapIntent = new Intent(Intent.ACTION_VIEW, geoLocation);
        // The explicit component sends the intent to that maps app only, instead of letting the
        // system choose a handler.
        mapIntent.setComponent(new ComponentName(googleMapsPackageName, "com.google.android.maps.MapsActivity"));
        startActivity(mapIntent);
    }

    public void loadVendors() {

        // Reviews are read by the parking id, the same id used in the async load key.
        reviews = DatabaseQueries.getVendorReviews(DatabaseProvider.getActiveDatabase(), parkingModel.getId());
        Log.i(LOG_TAG, "Vendor with ID = " + parkingModel.getId() + " has " + reviews);

        Collections.sort(reviews, new ReviewComparator(this));
    }

    @Override
    public String getItemId() {
        return buildMapPinParams(parkingModel);
    }

    @Override
    public String getItemTitle() {
        // The cast requires the parking item to implement TitleProvider; otherwise a
        // ClassCastException is thrown.
        return buildShareText((TitleProvider) parkingModel);
    }
}
