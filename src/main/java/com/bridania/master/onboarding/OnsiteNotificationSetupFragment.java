/*
 * Onboarding page for on-site notifications, which are driven by the proximity flag. Proximity is
 * switched on whenever the fragment is created, and the toggle flips it. On continue, if proximity
 * is on but Bluetooth is off, a dialog is shown and the page does not advance. Otherwise the host
 * is told Bluetooth is ready and moves on. A proximity refresh follows in both cases unless the
 * stored user id is -999.
 */
package com.bridania.master.onboarding;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.proximity.ProximityManager;
import com.bridania.master.view.FestToggle;

public class OnsiteNotificationSetupFragment extends BaseFragment {

    public static OnsiteNotificationSetupFragment newInstance() {
        return new OnsiteNotificationSetupFragment();
    }

    /**
     * Host activity callback fetched on attach; onBluetoothReady advances the pager.
     */
    BluetoothReadyListener listener;
    private FestToggle notificationToggle;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = getComponent(BluetoothReadyListener.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every fragment creation, including re-creation, so proximity is on before the
        // toggle is first drawn.
        ProximityManager.setProximityEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(Layout.onboarding_onsite_notification_setup_fragment, container, false);
        // The message is filled with the app name from main preferences; if a referenced resource
        // field is missing at runtime, the error is printed and the layout's own text stays.
        try {
            ((TextView) root.findViewById(ResourceIds.notification_message)).setText
                    (
                            getString(ResourceIds2.onboarding_onsite_notification_details, PreferenceProvider.getMainPrefs().getAppName())
                    );
        } catch (NoSuchFieldError e) {
            e.printStackTrace();
        }

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        notificationToggle = (FestToggle) view.findViewById(ResourceIds.onboarding_onsite_notification_toggle);

        final int[] clickIds = new int[] {
                ResourceIds.onboarding_onsite_notification_next_btn,
                ResourceIds.onboarding_onsite_notification_toggle
        };

        bindClicks(clickIds);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateToggle();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == ResourceIds.onboarding_onsite_notification_next_btn) {
            onContinueClicked();
        } else if (id == ResourceIds.onboarding_onsite_notification_toggle) {
            // Flips proximity and redraws the toggle from the manager.
            ProximityManager.setProximityEnabled(!ProximityManager.isProximityEnabled());
            updateToggle();
        } else {
            super.onClick(v);
        }
    }

    private void onContinueClicked() {
        // Only the case of proximity on with Bluetooth off stops here: the dialog's cancel and
        // enable buttons are handled by listeners that get this fragment, and the page is not
        // advanced.
        if (ProximityManager.isProximityEnabled() && !isBluetoothEnabled()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(ResourceIds2.onsite_bluetooth_message))
                    .setTitle(getString(ResourceIds2.onsite_bluetooth_enable));

            builder.setNegativeButton(getString(ResourceIds2.onsite_bluetooth_enable_cancel),
                    new OnsiteNotificationClickListener(this));

            builder.setPositiveButton(getString(ResourceIds2.onsite_bluetooth_enable_positive),
                    new BluetoothEnableClickListener(this));

            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        } else {
            listener.onBluetoothReady();
        }

        // Runs after either branch, so a refresh can start while the dialog is still open; it is
        // skipped when the stored user id equals -999.
        if (PreferenceProvider.getMainPrefs().getUserId() != -999) {
            ProximityManager.refreshProximity();
        }
    }

    final boolean isBluetoothEnabled() {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no Bluetooth adapter counts as Bluetooth disabled, so it takes the dialog
        // path when proximity is on.
        return adapter != null && adapter.isEnabled();
    }

    final void updateToggle() {
        // The toggle reflects only the proximity flag, not the Bluetooth state.
        notificationToggle.setChecked(ProximityManager.isProximityEnabled());
    }
}
