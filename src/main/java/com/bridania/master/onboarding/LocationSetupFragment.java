/*
 * Onboarding page for turning the proximity-based location feature on or off. The first time the
 * page's view is built, proximity is switched on, and a flag keeps later view rebuilds of the same
 * fragment from forcing it on again. The toggle flips proximity and always redraws from
 * ProximityManager. Continue logs whether proximity ended up on and tells the host the step is
 * complete.
 */
package com.bridania.master.onboarding;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.proximity.ProximityManager;
import com.bridania.master.view.FestToggle;

public class LocationSetupFragment extends BaseFragment {

    public static LocationSetupFragment newInstance() {
        return new LocationSetupFragment();
    }

    private SetupCompleteListener listener;
    private FestToggle locationToggle;
    /**
     * Lives on the fragment instance, not the view, so it survives the view being destroyed and
     * rebuilt while paging.
     */
    private boolean proximityDefaulted;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = getComponent(SetupCompleteListener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(Layout.onboarding_location_setup_fragment, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        locationToggle = (FestToggle) view.findViewById(ResourceIds.location_toggle);

        int[] clickIds = new int[] {
                ResourceIds.location_continue_btn,
                ResourceIds.location_continue_btn,
                ResourceIds.location_toggle
        };

        bindClicks(clickIds);

        // Proximity is switched on the first time this page's view is created, so the toggle starts
        // checked unless the user turns it off.
        if (savedInstanceState == null && !proximityDefaulted) {
            ProximityManager.setProximityEnabled(true);
        }
        // Set even when a saved state skipped the default, so this instance never re-enables
        // proximity on later view rebuilds.
        proximityDefaulted = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toggle is re-read from ProximityManager on every resume, so changes made on other
        // pages show here.
        updateToggle();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == ResourceIds.location_toggle) {
            onToggleClicked();
        } else if (id == ResourceIds.location_continue_btn) {
            trackLocationAnalytics();
            // The host's onComplete advances the pager, so the event is logged first.
            listener.onComplete();
        } else {
            super.onClick(v);
        }
    }

    private void onToggleClicked() {
        // After the flip the toggle is redrawn from the manager's state, not from the widget's own
        // checked state.
        ProximityManager.toggleProximity();
        updateToggle();
    }

    private void trackLocationAnalytics() {
        // Logs "one" when proximity is on and "zero" when it is off; unlike the Bluetooth page,
        // Bluetooth state is not checked.
        if (ProximityManager.isProximityEnabled()) {
            Analytics.sendEvent(getActivity(), getString(ResourceIds2.analytics_category_onboarding), getString(ResourceIds2.analytics_action_onboarding_location), getString(ResourceIds2.analytics_label_onboarding_one));
        } else {
            Analytics.sendEvent(getActivity(), getString(ResourceIds2.analytics_category_onboarding), getString(ResourceIds2.analytics_action_onboarding_location), getString(ResourceIds2.analytics_label_onboarding_zero));
        }
    }

    public void updateToggle() {
        locationToggle.setChecked(ProximityManager.isProximityEnabled());
    }
}
