/*
 * Onboarding page for Facebook connection and for the schedule and location sharing switches. The
 * schedule and location rows are shown only when that sharing is available. Their toggles can be
 * used only while a Facebook session is open. The Facebook toggle and the save button hand off to
 * a listener from the host. The two sharing toggles flip their stored settings here and redraw.
 * Toggle states are re-read from preferences and the sharing classes whenever the view is built or
 * the fragment resumes.
 */
package com.bridania.master.onboarding;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.sharing.LocationSharing;
import com.bridania.master.sharing.ScheduleSharing;
import com.bridania.master.view.FestToggle;

public class FacebookLoginAndShareFragment extends BaseFragment {

    private ToggleStateListener listener;

    private FestToggle facebookToggle;
    private FestToggle scheduleToggle;
    private FestToggle locationToggle;

    private View scheduleHolder;
    private View locationHolder;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fetched from the host on attach, so the host must provide a ToggleStateListener before
        // any click arrives.
        listener = getComponent(ToggleStateListener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(Layout.onboarding_facebook_login_and_share_fragment, container, false);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        facebookToggle = (FestToggle) view.findViewById(ResourceIds.share_facebook_status_btn);
        scheduleToggle = (FestToggle) view.findViewById(ResourceIds.share_schedule_status_btn);
        locationToggle = (FestToggle) view.findViewById(ResourceIds.share_location_status_btn);

        scheduleHolder = view.findViewById(ResourceIds.share_schedule_status_holder);
        locationHolder = view.findViewById(ResourceIds.share_location_status_holder);

        // Unavailable sharing types have their whole row removed (GONE), not just their toggle
        // disabled.
        scheduleHolder.setVisibility(ScheduleSharing.getInstance().isAvailable() ? View.VISIBLE : View.GONE);
        locationHolder.setVisibility(LocationSharing.isAvailable() ? View.VISIBLE : View.GONE);

        int[] ids = new int[] {
                ResourceIds.share_facebook_status_btn,
                ResourceIds.share_schedule_status_btn,
                ResourceIds.share_location_status_btn,
                ResourceIds.share_save_btn
        };

        bindClicks(ids);

        // The initial state is drawn here, and onResume redraws it so changes made while paused
        // are shown.
        updateToggles();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateToggles();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == ResourceIds.share_facebook_status_btn) {
            // The Facebook toggle changes nothing here; the listener decides what a press does.
            listener.onToggled();
        } else if (id == ResourceIds.share_schedule_status_btn) {
            // Flips the stored schedule sharing setting and redraws so the toggle matches it.
            ScheduleSharing.getInstance().setEnabled(!ScheduleSharing.getInstance().isEnabled());
            updateToggles();
        } else if (id == ResourceIds.share_location_status_btn) {
            LocationSharing.setEnabled(!LocationSharing.isEnabled());
            updateToggles();
        } else if (id == ResourceIds.share_save_btn) {
            // Save reports the current stored values of both sharing settings, not the toggle
            // widgets.
            listener.onStatesChanged(ScheduleSharing.getInstance().isEnabled(), LocationSharing.isEnabled());
        } else {
            super.onClick(v);
        }
    }

    private void updateToggles() {
        final boolean isFacebookConnected = PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen();

        facebookToggle.setChecked(isFacebookConnected);

        // Without an open Facebook session both sharing toggles are disabled, but they still show
        // their stored checked state.
        scheduleToggle.setEnabled(isFacebookConnected);
        locationToggle.setEnabled(isFacebookConnected);

        scheduleToggle.setChecked(ScheduleSharing.getInstance().isEnabled());
        locationToggle.setChecked(LocationSharing.isEnabled());
    }
}
