/*
 * Onboarding page showing whether Facebook and Twitter are connected, as two toggles read from the
 * feature preferences. Taps on the toggles and on Save go to the host's SocialActionsListener, and
 * after a toggle tap the toggles are redrawn from the stored state. refreshToggles also runs on
 * view creation, on resume and whenever the fragment is marked visible to the user.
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
import com.bridania.master.view.FestToggle;

public class SocialSetupFragment extends BaseFragment {

    private FestToggle facebookToggle;
    private FestToggle twitterToggle;

    private SocialActionsListener listener;

    public static SocialSetupFragment newInstance()
    {
        return new SocialSetupFragment();
    }

    @Override
    public void onAttach(Activity aActivity) {
        super.onAttach(aActivity);

        listener = getComponent(SocialActionsListener.class);
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        return aInflater.inflate(Layout.onboarding_social_setup_fragment, aContainer, false);
    }

    @Override
    public void onViewCreated(View aView, Bundle aSavedInstanceState) {
        super.onViewCreated(aView, aSavedInstanceState);

        facebookToggle = (FestToggle)aView.findViewById(ResourceIds.social_facebook_status_btn);
        twitterToggle = (FestToggle)aView.findViewById(ResourceIds.social_twitter_status_btn);

        bindClicks(new int[]{ ResourceIds.social_facebook_status_btn, ResourceIds.social_twitter_status_btn, ResourceIds.social_save_btn });

        refreshToggles();
    }

    @Override
    public void setUserVisibleHint(boolean aIsVisibleToUser) {
        super.setUserVisibleHint(aIsVisibleToUser);

        if (aIsVisibleToUser)
        {
            // This hint can arrive before onViewCreated has set the toggle fields. The catch logs
            // any exception from refreshToggles instead of letting it propagate.
            try
            {
                refreshToggles();
            }
            catch (Exception x) { x.printStackTrace(); }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        refreshToggles();
    }

    @Override
    public void onClick(View aView) {

        int id = aView.getId();
        if (id == ResourceIds.social_facebook_status_btn) {
            listener.onFacebookShareToggled();
            // The toggle then reflects the stored state rather than the tap itself. A change the
            // listener completes later shows up at the next resume or visibility refresh.
            refreshToggles();
        }
        else if (id == ResourceIds.social_twitter_status_btn) {
            listener.onTwitterStatusToggled();
            refreshToggles();
        }
        else if (id == ResourceIds.social_save_btn) {
            listener.onSaveClicked();
        }
        else super.onClick(aView);
    }

    public void refreshToggles() {
        // Checked states come only from stored state: an open Facebook session and saved Twitter
        // tokens.
        boolean fb = PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen();
        boolean twit = PreferenceProvider.getFeaturePrefs().hasTwitterTokens();

        facebookToggle.setChecked(fb);
        twitterToggle.setChecked(twit);
    }
}
