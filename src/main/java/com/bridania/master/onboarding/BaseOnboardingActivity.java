/*
 * Hosts the onboarding pages in a ViewPager and keeps a row of circular position indicators in
 * step with the current page. Subclasses supply the page fragments in createFragments(), which
 * runs once in onCreate. Each page reports completion through one of the listener interfaces this
 * activity implements, and almost all of those callbacks lead to goToNextPage(). On the last page
 * that call finishes onboarding instead of moving. Back steps to the previous page and only leaves
 * the activity from page 0. Notification and special-launch intents are handled both at creation
 * and when a new intent arrives.
 */
package com.bridania.master.onboarding;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.SplashAppActivity;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.push.SelectionListener;
import com.bridania.master.settings.SettingsActivity;
import com.bridania.master.util.AppUtils;

import java.util.List;

public abstract class BaseOnboardingActivity extends BaseActivity implements OnsiteSetupCallbacks, SetupCompleteListener,
        BluetoothReadyListener, SocialActionsListener, SelectionListener {

    /**
     * Index of the page being left; it is set just before each page change and passed to
     * updateIndicators so the old circle can be restyled.
     */
    protected int previousPosition = 0;
    protected LinearLayout positionHeader;
    protected ViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.base_onboarding_activity);
        setDrawersEnabled(false);

        positionHeader = (LinearLayout) findViewById(ResourceIds.onboarding_position_header);
        viewPager = (ViewPager) findViewById(ResourceIds.onboarding_view_pager);
        // Pages within four of the current one stay alive, so their fragments keep their views and
        // state while the user moves back and forth.
        viewPager.setOffscreenPageLimit(4);

        // The adapter is built from this list and its count is read on every call to goToNextPage.
        fragments = createFragments();
        pagerAdapter = new FragmentListPagerAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        AppUtils.handleNotificationIntent(getIntent(), this);
        AppUtils.handleSpecialLaunch(getIntent(), this);

        // On creation both indices are normally 0, so the first indicator ends up styled as
        // selected.
        updateIndicators(previousPosition, viewPager.getCurrentItem());
    }

    public abstract List<Fragment> createFragments();

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent is handled the same way as the launch intent in onCreate.
        super.onNewIntent(intent);

        AppUtils.handleNotificationIntent(intent, this);
        AppUtils.handleSpecialLaunch(intent, this);
    }

    @Override
    public void onBackPressed() {
        // Only the first page hands back to the system; any later page steps back one page, e.g.
        // from page 2, previousPosition becomes 2, the pager moves to 1, and indicator 2 is
        // unselected while 1 is selected.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            previousPosition = getCurrentPosition();
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            updateIndicators(viewPager.getCurrentItem(), previousPosition);
        }
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    public void goToNextPage() {
        // On the last page (index count - 1) onboarding completes instead of paging, so every page
        // callback that calls this also acts as the finish action.
        if (viewPager.getCurrentItem() == pagerAdapter.getCount() - 1) {
            completeOnboarding();
        } else {
            previousPosition = getCurrentPosition();
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            updateIndicators(viewPager.getCurrentItem(), previousPosition);
        }
    }

    protected void completeOnboarding() {
        // The completion flag is saved first, then a completion event is logged, the resolved
        // launch intent is started, and this activity is finished so Back cannot return here.
        PreferenceProvider.getMainPrefs().setOnboardingComplete(true);
        Analytics.sendEvent(this, getString(ResourceIds2.analytics_category_onboarding),
                getString(ResourceIds2.analytics_action_complete), getString(ResourceIds2.analytics_label_onboarding_completed));
        startActivity(SplashAppActivity.resolveLaunchIntent(this, new Intent()));
        finish();
    }

    /**
     * The old index is unstyled before the new one is styled, so when both indices are the same
     * the indicator ends up selected.
     */
    protected void updateIndicators(int currentPos, int previousPosition) {
        try {
            TextView previousView = (TextView) positionHeader.getChildAt(previousPosition);
            TextView currentView = (TextView) positionHeader.getChildAt(currentPos);
            styleUnselected(previousView);
            styleSelected(currentView);
        } catch (Exception e) {
            // A missing header child gives a null and makes styling throw. The exception is
            // printed and paging goes on. If the old index has no child, the new one is not styled
            // either.
            e.printStackTrace();
        }
    }

    private void styleUnselected(TextView previousView) {
        previousView.setTextColor(getUnselectedTextColor());
        previousView.setBackgroundDrawable(getUnselectedDrawable());
    }

    private void styleSelected(TextView currentView) {
        currentView.setTextColor(getSelectedTextColor());
        currentView.setBackgroundDrawable(getSelectedDrawable());
    }

    private int getUnselectedTextColor() {
        return getResources().getColor(R.color.onboarding_circle_text_u);
    }

    private int getSelectedTextColor() {
        return getResources().getColor(R.color.onboarding_circle_text_s);
    }

    private Drawable getUnselectedDrawable() {
        return getResources().getDrawable(R.drawable.onboarding_header_circle_outline);
    }

    private Drawable getSelectedDrawable() {
        return getResources().getDrawable(R.drawable.onboarding_header_circle_filled);
    }

    @Override
    public void onComplete() {
        // The setup, selection, save and Bluetooth-ready callbacks below all advance one page, so
        // they differ only in which page sends them.
        goToNextPage();
    }

    @Override
    public void onSetupFinished() {
        goToNextPage();
    }

    @Override
    public void onSetupSkipped() {
        // A skipped screen is logged before paging so the event is sent even when this was the
        // last page.
        Analytics.sendEvent(this, getString(ResourceIds2.analytics_category_onboarding),
                getString(ResourceIds2.analytics_action_onboarding_screen_skipped), getString(ResourceIds2.analytics_label_onboarding_bluetooth_name));
        goToNextPage();
    }

    @Override
    public void onFacebookShareToggled() {
        Analytics.sendEvent(this, getString(ResourceIds2.analytics_category_onboarding),
                getString(ResourceIds2.analytics_action_onboarding_login), getString(ResourceIds2.analytics_label_facebook));

        // With an open Facebook session the settings screen opens; without one the Facebook login
        // screen opens.
        startActivity(PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen()
                ? SettingsActivity.createIntent(this)
                : SettingsActivity.createFacebookLoginIntent(this));
    }

    @Override
    public void onTwitterStatusToggled() {
        Analytics.sendEvent(this, getString(ResourceIds2.analytics_category_onboarding),
                getString(ResourceIds2.analytics_action_onboarding_login), getString(ResourceIds2.analytics_label_twitter));

        // Existing Twitter tokens mean the toggle logs out by clearing them; otherwise the Twitter
        // login screen starts.
        if (PreferenceProvider.getFeaturePrefs().hasTwitterTokens()) {
            //deauth twitter
            PreferenceProvider.getFeaturePrefs().clearTwitterTokens();
        } else {
            startActivity(SettingsActivity.createTwitterLoginIntent(this));
        }

    }

    @Override
    public void onSelectionDone() {
        goToNextPage();
    }

    @Override
    public void onSaveClicked() {
        goToNextPage();
    }

    @Override
    public void onBluetoothReady() {
        goToNextPage();
    }
}
