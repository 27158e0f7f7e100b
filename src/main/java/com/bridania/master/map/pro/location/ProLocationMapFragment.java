/*
 * Hosts the friend-location map behind a Facebook check. On resume the stored Facebook session
 * decides the view: when connected, the user's profile is fetched, which runs through
 * LocationAccountCallback and LocationShareCallback to set locationShare and reload the map; when
 * disconnected, a connect panel replaces the map. Pins come from a LocationMapOverlay. The pin
 * caddy shows one row per group with its profile image, plus a toggle that switches the user's own
 * location sharing and hides or shows the own-location group to match.
 */
package com.bridania.master.map.pro.location;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.facebook.FacebookClient;
import com.bridania.master.map.pro.MapViewProvider;
import com.bridania.master.map.pro.ProOverlayManager;
import com.bridania.master.map.pro.SingleConfigProMapFragment;
import com.bridania.master.map.pro.clustering.MapPinManager;
import com.bridania.master.map.pro.clustering.PinInfo;
import com.bridania.master.settings.SettingsActivity;
import com.bridania.master.sharing.LocationSharing;
import com.bridania.master.sharing.LocationShare;
import com.bridania.master.view.FestToggle;

public class ProLocationMapFragment extends SingleConfigProMapFragment {

    static final String TAG = ProLocationMapFragment.class.getSimpleName();

    /**
     * Set by LocationShareCallback once the own location arrives; null until then.
     */
    LocationShare locationShare;
    private FestToggle shareToggle;

    public ProLocationMapFragment() {
    }

    public static ProLocationMapFragment newInstance(){
        ProLocationMapFragment fragment = new ProLocationMapFragment();
        return fragment;
    }

    /**
     * Overridden with an empty body, so nothing runs after the pins load on this map.
     */
    @Override
    public void onPinsLoaded() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mapHost = getComponent(MapViewProvider.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.map_pro_location_share_activity_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the Facebook connect button is bound here; the sharing toggle sits in the caddy and
        // is bound in populateLayout.
        int[] btnIds = {
                ResourceIds.my_schedule_fb_button
        };
        bindClicks(btnIds);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read again on every resume rather than cached, so the panel shown follows the stored
        // session state.
        boolean fbConnected = PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen();
        if (fbConnected) {
            setConnectedState(CONNECTED);
            // shouldShowTutorial reads the connect panel's visibility, so it has to run after
            // setConnectedState has hidden that panel.
            if(shouldShowTutorial())
                showTutorial();
        } else {
            setConnectedState(DISCONNECTED);
        }
    }

    @Override
    protected MapPinManager createSavedPinStore(){
        // hasSavedData always returns false here, so the overlay is built with zoomToData false.
        return new LocationMapOverlay(getActivity(), getMapConfiguration(), getGoogleMap(), hasSavedData());
    }

    @Override
    protected boolean hasSavedData() {
        return false;
    }

    @Override
    protected ProOverlayManager createOverlayManager() {
        return new ProOverlayManager(getResources().getAssets(), getMapConfiguration(), getGoogleMap());
    }

    @Override
    protected LinearLayout createPinTypeView(LayoutInflater layoutInflater){
        return (LinearLayout)layoutInflater.inflate(Layout.map_pro_location_share_pin_caddy_item, null);
    }

    @Override
    protected void populateLayout(LinearLayout pinCaddy, LayoutInflater inflater){

        LinearLayout buttonLayout = (LinearLayout)inflater.inflate(Layout.map_pro_location_share_button, null);

        int[] itemIds = {
                ResourceIds.my_schedule_friends_options_btn,
        };

        bindClickListenerTo(this, buttonLayout, itemIds);

        // Kept for updateToggleState; it is null until populateLayout runs, so toggleSharing
        // depends on the caddy having been built.
        shareToggle = (FestToggle) buttonLayout.findViewById(ResourceIds.my_schedule_friends_options_btn);
        updateToggleState();

        pinCaddy.addView(buttonLayout);
    }

    private void updateToggleState() {
        shareToggle.setChecked(LocationSharing.isSharingEnabled());
    }

    @Override
    protected boolean shouldShowTutorial() {
        // The tutorial is suppressed while the connect panel is visible, so it can appear only
        // once the map itself is shown.
        boolean connectViewVisible = this.getActivity().findViewById(ResourceIds.map_pro_location_share_connect_holder).getVisibility() == View.VISIBLE;
        return !connectViewVisible && PreferenceProvider.getMainPrefs().shouldShowMapTutorial();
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
    public void onClick(View source) {
        int sourceId = source.getId();

        if(sourceId == ResourceIds.my_schedule_fb_button){
            onClickFacebook();
        }
        else if(sourceId == ResourceIds.my_schedule_friends_options_btn){
            toggleSharing();
        }
        else{
            super.onClick(source);
        }
    }

    public void toggleSharing(){
        LocationSharing.toggleSharing();
        updateToggleState();

        // The own-location group is shown only while sharing is on; rebuilding the caddy lets
        // bindCategoryView apply the same rule to that group's row.
        getSavedPinStore().setGroupVisible(getString(ResourceIds2.map_my_last_location), LocationSharing.isSharingEnabled());
        getSavedPinStore().applyVisibility();
        buildPinCaddy();
    }


    /**
     * In setConnectedState, CONNECTED fetches the profile and shows the map, and DISCONNECTED only
     * shows the connect panel.
     */
    private static final int CONNECTED = 1;
    private static final int DISCONNECTED = 0;

    public void onClickFacebook() {
        boolean facebookAccountAvailable = PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen();

        // With a session already open the map is shown directly; otherwise the login screen is
        // started, and nothing changes here until onResume checks the session again.
        if (facebookAccountAvailable) {
            setConnectedState(CONNECTED);
        } else {
            Intent launchFacebookLoginScreen = SettingsActivity.createFacebookLoginIntent(getActivity());
            startActivity(launchFacebookLoginScreen);
        }
    }

    private void setConnectedState(int connectedState) {
        switch (connectedState) {
            case CONNECTED:
                // Each CONNECTED call starts a new fetch that ends in reloadMap; the visibility
                // set just below applies to the pins already loaded.
                fetchFacebookAccount();
                getSavedPinStore().setGroupVisible(getString(ResourceIds2.map_my_last_location), LocationSharing.isSharingEnabled());
                getSavedPinStore().applyVisibility();
                break;
        }
        // INVISIBLE keeps both holders' layout space; exactly one of them is visible for CONNECTED
        // or DISCONNECTED.
        getView().findViewById(ResourceIds.map_pro_location_share_connect_holder).setVisibility(connectedState == DISCONNECTED ? View.VISIBLE : View.INVISIBLE);
        getView().findViewById(ResourceIds.map_fragment_holder).setVisibility(connectedState == CONNECTED ? View.VISIBLE : View.INVISIBLE);
    }

    private void fetchFacebookAccount() {
        FacebookClient.fetchProfile(new LocationAccountCallback(ProLocationMapFragment.this));
    }

    @Override
    protected void bindCategoryView(PinInfo info){
        View view = info.view;
        // The tag is the group name that PinLongClickListener reads to look up the pin position.
        view.setTag(info.text);
        TextView categoryName = (TextView) view.findViewById(ResourceIds.pin_category_name);
        ImageView userImage = (ImageView) view.findViewById(ResourceIds.pin_profile_image);
        View purpleCover = view.findViewById(ResourceIds.pin_profile_image_cover);

        // Sets the placeholder first so the row still shows it when no profile bitmap exists.
        userImage.setBackgroundResource(R.drawable.list_view_default_ic);
        LocationMapOverlay helper = (LocationMapOverlay)getSavedPinStore();

        Bitmap profileBitmap = helper.getProfileBitmap(info.text);
        if(profileBitmap != null) {
            userImage.setImageBitmap(profileBitmap);
        } else {
            userImage.setBackgroundResource(R.drawable.list_view_default_ic);
        }

        categoryName.setText(info.text);
        // Hidden groups get grey text and the purple cover over their picture; visible groups get
        // white text and no cover.
        categoryName.setTextColor(getSavedPinStore().isGroupVisible(info.text) ? Color.WHITE : Color.LTGRAY);
        purpleCover.setVisibility(getSavedPinStore().isGroupVisible(info.text) ? View.INVISIBLE : View.VISIBLE);

        // The own-location row, matched by its label ignoring case, is removed from the layout
        // while sharing is off.
        if(info.text.equalsIgnoreCase(getString(ResourceIds2.map_my_last_location))){
            view.setVisibility(LocationSharing.isSharingEnabled() ? View.VISIBLE : View.GONE);
        }

        view.setOnLongClickListener(new PinLongClickListener(this));
    }
}
