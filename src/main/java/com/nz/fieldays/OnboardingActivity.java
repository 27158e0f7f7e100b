/*
 * Drives a five-page onboarding pager whose pages are, in order, location, onsite notification,
 * push tag selection, social and sharing setup. The viewPager, previousPosition and goToNextPage
 * members come from BaseOnboardingActivity. This class owns only the header of position indicators
 * and restyles two of its TextView children whenever the page changes. The continue callback
 * advances one page. Completion opens the discover screen, records onboarding as done and closes
 * this activity.
 */
package com.nz.fieldays;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.discover.DiscoverMultiActivity;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.onboarding.BaseOnboardingActivity;
import com.bridania.master.onboarding.BluetoothReadyListener;
import com.bridania.master.onboarding.LocationSetupFragment;
import com.bridania.master.onboarding.OnsiteNotificationSetupFragment;
import com.bridania.master.onboarding.SharingListener;
import com.bridania.master.onboarding.SharingSetupFragment;
import com.bridania.master.onboarding.SocialSetupFragment;
import com.bridania.master.push.PushTagSelectionFragment;

import java.util.ArrayList;
import java.util.List;

public class OnboardingActivity extends BaseOnboardingActivity implements BluetoothReadyListener, SharingListener {
    private LinearLayout headerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // headerLayout must be assigned before the first updateIndicators call, because that
        // method reads it.
        headerLayout = (LinearLayout) findViewById(R.id.onboarding_position_header);
        updateIndicators(previousPosition, viewPager.getCurrentItem());

        // Onboarding runs without a visible action bar.
        getSupportActionBar().hide();
        setSupportProgressBarIndeterminateVisibility(false);
    }

    @Override
    public List<Fragment> createFragments() {
        // List order is page order, and updateIndicators treats header child i as the marker for
        // page i.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(LocationSetupFragment.newInstance());
        fragments.add(OnsiteNotificationSetupFragment.newInstance());
        fragments.add(PushTagSelectionFragment.newInstance(true));
        fragments.add(SocialSetupFragment.newInstance());
        fragments.add(SharingSetupFragment.newInstance());
        return fragments;
    }

    @Override
    public void updateIndicators(int currentPosition, int previousPosition) {
        // Unselected styling is applied before selected styling, so when both positions are equal
        // the child ends up selected. For example, moving from page 1 to page 2 gives child 1
        // white text with an outline circle, and child 2 main_fest_color text with a filled
        // circle. An index with no child makes getChildAt return null, and the resulting exception
        // is caught and printed instead of crashing the activity.
        try {
            TextView prevSelected = (TextView) headerLayout.getChildAt(previousPosition);
            TextView newSelected = (TextView) headerLayout.getChildAt(currentPosition);

            styleUnselected(prevSelected);
            styleSelected(newSelected);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void styleUnselected(TextView view) {
        view.setTextColor(getUnselectedTextColor());
        view.setBackgroundResource(getUnselectedDrawable());
    }

    private void styleSelected(TextView view) {
        view.setTextColor(getSelectedTextColor());
        view.setBackgroundResource(getSelectedDrawable());
    }

    private int getUnselectedTextColor() {
        return getResources().getColor(R.color.white);
    }

    private int getSelectedTextColor() {
        return getResources().getColor(R.color.main_fest_color);
    }

    private int getUnselectedDrawable() {
        return R.drawable.white_circle_outline;
    }

    private int getSelectedDrawable() {
        return R.drawable.white_circle_filled;
    }

    @Override
    protected void completeOnboarding() {
        // This starts the discover screen, stores the completion flag in the main preferences, and
        // then finishes this activity.
        startActivity(DiscoverMultiActivity.createIntent(this));

        PreferenceProvider.getMainPrefs().setOnboardingComplete(true);

        finish();
    }

    @Override
    public void onContinue() {
        // This is the SharingListener callback, and it moves the pager forward one page through
        // the base class.
        goToNextPage();
    }

}
