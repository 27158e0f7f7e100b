/*
 * Onboarding page that lets the user turn proximity features on, which this page ties to the
 * device Bluetooth state. The toggle shows checked only when Bluetooth is on and proximity is
 * enabled. Turning it on while Bluetooth is off opens a dialog instead. Next settles the proximity
 * flag, refreshes scanners, logs the result and tells the host activity to advance. Skip only
 * reports the skip.
 */
package com.bridania.master.onboarding;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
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

public class BluetoothSetupFragment extends BaseFragment {

    private OnsiteSetupCallbacks callbacks;
    private FestToggle bluetoothToggle;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity provides these callbacks; onSetupFinished and onSetupSkipped both move
        // the pager forward.
        callbacks = getComponent(OnsiteSetupCallbacks.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(Layout.onboarding_bluetooth_setup_fragment, container, false);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bluetoothToggle = (FestToggle) view.findViewById(ResourceIds.bluetooth_status_btn);

        int[] clickIds = new int[] {
                ResourceIds.bluetooth_status_btn,
                ResourceIds.bluetooth_next_btn,
                ResourceIds.bluetooth_skip_btn
        };

        // Clicks on these three views reach onClick below.
        bindClicks(clickIds);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume with Bluetooth already on turns proximity on, so the toggle is re-checked
        // when the user comes back to this page.
        if (isBluetoothEnabled()) {
            ProximityManager.setProximityEnabled(true);
        }
        updateToggle();
    }

    private boolean isBluetoothEnabled() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == ResourceIds.bluetooth_status_btn) {
            // A click turns proximity off when it is on; otherwise it turns it on only if
            // Bluetooth is enabled.
            if (ProximityManager.isProximityEnabled()) {
                ProximityManager.setProximityEnabled(false);
                updateToggle();
            } else if (isBluetoothEnabled()) {
                ProximityManager.setProximityEnabled(true);
                updateToggle();
            } else if (isBluetoothEnabled()) {
                ProximityManager.setProximityEnabled(true);
                updateToggle();
            } else {
                // With Bluetooth off, a dialog is shown and its two buttons are handled by
                // listeners that get this fragment.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getString(ResourceIds2.onsite_bluetooth_message))
                        .setTitle(getString(ResourceIds2.onsite_bluetooth_enable));

                builder.setNegativeButton(getString(ResourceIds2.onsite_bluetooth_enable_cancel),
                        new BluetoothDisableClickListener(this));

                builder.setPositiveButton(getString(ResourceIds2.onsite_bluetooth_enable_positive),
                        new BluetoothSettingsClickListener(this));

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        } else if (id == ResourceIds.bluetooth_next_btn) {
            // Proximity is forced off unless Bluetooth is on as well, so it is never left enabled
            // without Bluetooth when leaving this page; scanners are refreshed either way.
            if (isBluetoothEnabled() && ProximityManager.isProximityEnabled()) {
                ProximityManager.updateScanners();
            } else {
                ProximityManager.setProximityEnabled(false);
                ProximityManager.updateScanners();
            }
            // Analytics runs before the callback because the callback can move the pager or finish
            // the activity.
            trackBluetoothAnalytics();
            callbacks.onSetupFinished();
        } else if (id == ResourceIds.bluetooth_skip_btn) {
            callbacks.onSetupSkipped();
        } else {
            super.onClick(v);
        }
    }

    private void trackBluetoothAnalytics() {
        // The label is "one" only when both Bluetooth and proximity are on, matching the toggle
        // state.
        if (isBluetoothEnabled() && ProximityManager.isProximityEnabled()) {
            Analytics.sendEvent(getActivity(), getString(ResourceIds2.analytics_category_onboarding), getString(ResourceIds2.analytics_action_onboarding_bluetooth), getString(ResourceIds2.analytics_label_onboarding_one));
        } else {
            Analytics.sendEvent(getActivity(), getString(ResourceIds2.analytics_category_onboarding), getString(ResourceIds2.analytics_action_onboarding_bluetooth), getString(ResourceIds2.analytics_label_onboarding_zero));
        }
    }

    public void updateToggle() {
        bluetoothToggle.setChecked(isBluetoothEnabled() && ProximityManager.isProximityEnabled());
    }
}
