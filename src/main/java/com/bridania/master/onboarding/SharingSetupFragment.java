/*
 * Onboarding page where the user switches schedule and location sharing and sees friends who share
 * with them. refreshToggles redraws the toggles from the Facebook session, ScheduleSharing and
 * LocationSharing on view creation, on resume and after each sharing toggle tap. With a session
 * open, it also asks ModelCore to load "facebookFriends" with this fragment as the CacheStore.
 * Then latest builds a FriendListResult, wrap turns a null result into a fresh latest, and save
 * puts the rows into the friends list. Facebook toggle and Continue taps go to the host's
 * SharingListener.
 */
package com.bridania.master.onboarding;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.facebook.sharing.FacebookFriend;
import com.bridania.master.facebook.sharing.FacebookShareManager;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.sharing.LocationSharing;
import com.bridania.master.sharing.ScheduleSharing;
import com.bridania.master.view.FestToggle;

import java.util.Collections;
import java.util.List;

import org.lucasr.twowayview.TwoWayView;

public class SharingSetupFragment extends BaseFragment implements CacheStore {

    /**
     * Host callback fetched through getComponent in onAttach; onClick calls it for the Facebook
     * toggle and Continue.
     */
    private SharingListener listener;
    private FestToggle scheduleToggle;
    private FestToggle locationToggle;
    private FestToggle facebookToggle;
    private TwoWayView friendsList;
    private TextView scheduleToggleText;
    private TextView locationToggleText;
    private View emptyView;
    private View scheduleHolder;
    private View locationHolder;

    public static SharingSetupFragment newInstance() {
        return new SharingSetupFragment();
    }

    @Override
    public void onAttach(Activity aActivity) {
        super.onAttach(aActivity);
        
        listener = getComponent(SharingListener.class);
    }

    @Override
    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        return aInflater.inflate(Layout.onboarding_sharing_setup_fragment, aContainer, false);
    }

    @Override
    public void onViewCreated(View aView, Bundle aSavedInstanceState) {
        super.onViewCreated(aView, aSavedInstanceState);
        
        friendsList = (TwoWayView) aView.findViewById(ResourceIds.onboarding_share_friends_list);
        friendsList.setItemMargin(32);
        friendsList.setHorizontalScrollBarEnabled(false);
        friendsList.setOverScrollMode(TwoWayView.OVER_SCROLL_NEVER);

        emptyView = aView.findViewById(ResourceIds.onboarding_share_friends_empty);

        facebookToggle = (FestToggle) aView.findViewById(ResourceIds.onboarding_share_fb_toggle);
        scheduleToggleText = (TextView) aView.findViewById(ResourceIds.onboarding_share_schedule_toggle_text);
        locationToggleText = (TextView) aView.findViewById(ResourceIds.onboarding_share_location_toggle_text);
        scheduleToggle = (FestToggle) aView.findViewById(ResourceIds.onboarding_share_schedule_toggle);
        locationToggle = (FestToggle) aView.findViewById(ResourceIds.onboarding_share_location_toggle);
        scheduleHolder = aView.findViewById(ResourceIds.onboarding_share_schedule_holder);
        locationHolder = aView.findViewById(ResourceIds.onboarding_share_location_holder);

        // Unavailable features are set to GONE, so their rows take no space.
        scheduleHolder.setVisibility(ScheduleSharing.getInstance().isAvailable() ? View.VISIBLE : View.GONE);
        locationHolder.setVisibility(LocationSharing.isAvailable() ? View.VISIBLE : View.GONE);

        // Taps on these four ids reach onClick; any other id goes to the base class.
        bindClicks(new int[]{ResourceIds.onboarding_share_setup_continue_btn, ResourceIds.onboarding_share_fb_toggle, ResourceIds.onboarding_share_location_toggle, ResourceIds.onboarding_share_schedule_toggle});
        
        // onResume calls this again, so a new view is refreshed twice on first display.
        refreshToggles();
    }

    @Override
    public void onClick(View aView) {
        int id = aView.getId();
        if (id == ResourceIds.onboarding_share_fb_toggle) {
            listener.onFacebookShareToggled();
        }
        else if (id == ResourceIds.onboarding_share_schedule_toggle) {
            // Only the stored flag is flipped; refreshToggles then redraws the toggle from it
            // rather than trusting the view's own checked state.
            ScheduleSharing.getInstance().setSharing(!ScheduleSharing.getInstance().isSharing());
            refreshToggles();
        }
        else if (id == ResourceIds.onboarding_share_location_toggle) {
            LocationSharing.setSharing(!LocationSharing.isSharing());
            refreshToggles();
        }
        else if (id == ResourceIds.onboarding_share_setup_continue_btn) {
            listener.onContinue();
        }
        else super.onClick(aView);
    }

    @Override
    public void onResume() {
        super.onResume();
        
        refreshToggles();
    }

    private void refreshToggles() {
        // The sharing toggles are enabled only with an open session, but their checked state shows
        // the stored flags either way.
        boolean facebookEnabled = PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen();
        facebookToggle.setChecked(facebookEnabled);
        scheduleToggle.setEnabled(facebookEnabled);
        locationToggle.setEnabled(facebookEnabled);
        scheduleToggle.setChecked(ScheduleSharing.getInstance().isSharing());
        locationToggle.setChecked(LocationSharing.isSharing());

        updateTextStyles(facebookEnabled);

        // Each refresh, including after every toggle tap and on resume, requests a new friends
        // load while a session is open.
        if (PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen()) {
            ModelCore.getInstance().loadAsync("facebookFriends", this);
            friendsList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        else {
            friendsList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void updateTextStyles(boolean aFacebookEnabled) {
        // Disabled labels use the divider colour in italics. A null typeface with a style makes
        // TextView fall back to the default family in that style.
        if (!aFacebookEnabled) {
            scheduleToggleText.setTextColor(getResources().getColor(R.color.divider_bg));
            scheduleToggleText.setTypeface(null, Typeface.ITALIC);
            locationToggleText.setTextColor(getResources().getColor(R.color.divider_bg));
            locationToggleText.setTypeface(null, Typeface.ITALIC);
        }
        else {
            scheduleToggleText.setTextColor(getResources().getColor(R.color.onboarding_info_text_color));
            scheduleToggleText.setTypeface(null, Typeface.NORMAL);
            locationToggleText.setTextColor(getResources().getColor(R.color.onboarding_info_text_color));
            locationToggleText.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Returns an empty result when no session is open; otherwise it returns one row per friend who
     * shares a location or a schedule.
     */
    @Override
    public ModelResult latest()
    {
        FriendListResult result = new FriendListResult();

        if (PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen()) {
            List<FacebookFriend> friends = FacebookShareManager.fetchFriendsBlocking();
            // Sorting happens before filtering, so the kept rows stay in case-insensitive name
            // order.
            Collections.sort(friends, new FriendNameComparator(this));

            // Ids of every event in the active database; only those of a friend's events found
            // here are counted.
            List<Long> events = DatabaseQueries.getAllEventIds(DatabaseProvider.getActiveDatabase());

            for (FacebookFriend ff : friends) {
                boolean checked = LocationSharing.isAvailable() ? (LocationSharing.getLocation(ff.id) != null) : false;
                // -1 marks no shared schedule. For example, a schedule with ids 4, 9 and 12, of
                // which only 4 and 12 are local, gives 2.
                int schedule = -1;
                if (ScheduleSharing.getInstance().isAvailable() && ScheduleSharing.getInstance().getSchedule(ff.id) != null) {
                    schedule = 0;
                    for (long id : ScheduleSharing.getInstance().getSchedule(ff.id).eventIds)
                        if (events.contains(id))
                            schedule++;
                }

                // This test ignores the availability flags. A friend with only a location is kept
                // even when location sharing is unavailable, as unchecked with a count of -1.
                if (LocationSharing.getLocation(ff.id) != null || ScheduleSharing.getInstance().getSchedule(ff.id) != null) {
                    FriendItem item = new FriendItem(this, ff, checked, schedule);
                    result.friends.add(item);
                }
            }
        }

        return result;
    }

    @Override
    public ModelResult wrap(ModelResult aResult)
    {
        // A null result is rebuilt by latest; any other result is returned unchanged.
        if (aResult == null)
        {
            return latest();
        }

        return aResult;
    }

    @Override
    public void save(ModelResult aResult)
    {
        // The cast expects a FriendListResult; any other ModelResult type throws
        // ClassCastException.
        FriendListResult result = (FriendListResult) aResult;

        // Every save sets a new adapter instead of updating the old one.
        friendsList.setAdapter(new FriendListAdapter(result.friends));
    }
}
