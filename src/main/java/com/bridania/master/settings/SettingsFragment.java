/*
 * Settings screen that connects its buttons and toggles to analytics-tracked actions and keeps
 * them in step with the stored preferences and the Facebook session. onAttach gets the
 * SettingsNavigator host and onViewCreated binds the click ids. onResume looks up the views,
 * refreshes button labels, visibility and toggles, and runs any pending auto login from the
 * AUTO_LOGIN_TYPE argument. Reset, Twitter logout and parking code dialogs pass their results to
 * small listener classes that call back into the package-private members here. Facebook session
 * changes arrive in onSessionStateChanged, which turns location and schedule sharing off whenever
 * the session is not open.
 */
package com.bridania.master.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bridania.master.ActivityClasses;
import com.bridania.master.ResourceIds;
import com.bridania.master.FeatureFlagIds;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.device.MapPreferences;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.facebook.FacebookClient;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.proximity.ProximityManager;
import com.bridania.master.sharing.LocationSharing;
import com.bridania.master.sharing.ScheduleSharing;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.BundleUtils;
import com.bridania.master.util.DeviceInfo;
import com.bridania.master.util.StartupTasks;
import com.bridania.master.view.FestToggle;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.LoginButton;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = SettingsFragment.class.getSimpleName();

    /**
     * Package-private because ResetUserDataListener calls restartApp on it. It is null until
     * onAttach.
     */
    SettingsNavigator navigator;

    private Button twitterLoginButton;

    private LoginButton facebookLoginButton;
    private Button facebookCustomLoginButton;
    private View facebookCustomLayout;
    /**
     * These read permissions are set on the Facebook login button in each onResume.
     */
    public static final List<String> readPermissions = Arrays.asList("public_profile", "email", "user_friends");
    public static final List<String> publishPermissions = Arrays.asList("publish_actions");

    /**
     * Holds the AUTO_LOGIN_TYPE argument: -1 when absent, 1 Facebook login, 2 Twitter login, 3
     * Facebook logout, and 0 once the pending login has been triggered.
     */
    private int autoLoginType;

    private View locationShareLayout;
    private FestToggle locationShareToggle;
    private View scheduleShareLayout;
    private FestToggle scheduleShareToggle;
    private FestToggle parkingMapToggle;
    private View parkingMapLayout;
    private View pushConfigLayout;

    private String aboutPrefix;
    private String androidAppName;
    private String errorMessage;

    //twitter login
    private String twitterLogoutTitle;
    private String twitterLogoutMessage;
    private String yesLabel;
    private String noLabel;

    /**
     * Counts taps on the logo that unlock the test settings. It is reset to 0 on every onResume,
     * so the seven taps must happen within one visit.
     */
    private int tapCount = 0;

    /**
     * Starts false. Only together with an open Facebook session does it unlock the test settings
     * on builds where the test flag is off.
     */
    boolean testModeEnabled = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The navigator must be in place before any click, because several handlers and
        // ResetUserDataListener go through it.
        navigator = getComponent(SettingsNavigator.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.settings_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every id bound here needs a matching branch in onClick; otherwise the click falls
        // through to the base class.
        bindClicks(ResourceIds.settings_new_bridania_logo);
        bindClicks(ResourceIds.settings_new_send_feedback);
        bindClicks(ResourceIds.settings_new_update_data);
        bindClicks(ResourceIds.settings_new_reset_update_data);
        bindClicks(ResourceIds.settings_new_reset_map_data);
        bindClicks(ResourceIds.settings_new_twitter_login);
        bindClicks(ResourceIds.settings_new_facebook_custom_login);
        bindClicks(ResourceIds.settings_new_parking_map_toggle);
        bindClicks(ResourceIds.settings_faq_emergency_contact);
        bindClicks(ResourceIds.settings_push_button);
        bindClicks(ResourceIds.settings_new_location_share_toggle);
        bindClicks(ResourceIds.settings_new_schedule_share_toggle);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.settings_new_send_feedback) {
            sendFeedback();
        }  else if (id == ResourceIds.settings_new_update_data) {
            updateData();
        }  else if (id == ResourceIds.settings_new_reset_update_data) {
            confirmResetUserData();
        }  else if (id == ResourceIds.settings_new_reset_map_data) {
            confirmResetMapData();
        }  else if (id == ResourceIds.settings_new_twitter_login) {
            onClickTwitter();
        }  else if (id == ResourceIds.settings_new_facebook_custom_login) {
            onClickFacebook();
        }  else if (id == ResourceIds.settings_new_parking_map_toggle) {
            onParkingMapToggle();
        }  else if (id == ResourceIds.settings_faq_emergency_contact) {
            onEmergencyContactClick();
        }  else if (id == ResourceIds.settings_push_button) {
            onPushButtonClick();
        }  else if (id == ResourceIds.settings_new_location_share_toggle) {
            onLocationShareToggle();
        }  else if (id == ResourceIds.settings_new_schedule_share_toggle) {
            onScheduleShareToggle();
        }  else if (id == ResourceIds.settings_new_bridania_logo) {
            onAboutTapped();
        } else {
            // Ids with no branch above go to BaseFragment's own click handling.
            super.onClick(v);
        }
    }

    /**
     * Runs on every resume, including the return from a login screen, so labels, visibility,
     * toggles and the pending auto login are all checked again here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Views are looked up again on each resume, so the fields always point into the current
        // view hierarchy.
        twitterLoginButton = (Button)getView().findViewById(ResourceIds.settings_new_twitter_login);
        facebookCustomLoginButton = (Button)getView().findViewById(ResourceIds.settings_new_facebook_custom_login);
        facebookCustomLayout = getView().findViewById(ResourceIds.settings_new_facebook_custom);
        facebookLoginButton = (LoginButton)getView().findViewById(ResourceIds.settings_new_facebook);
        // The app id and read permissions must be set on the SDK button before onClickFacebook
        // calls performClick on it.
        facebookLoginButton.setApplicationId(PreferenceProvider.getFeaturePrefs().getFacebookAppId());
        facebookLoginButton.setReadPermissions(readPermissions);
        updateFacebookVisibility();
        updateFacebookButtonText();
        updateTwitterButtonText();
        Bundle args = getArguments();
        // Missing arguments or a missing key give -1, which matches none of the branches below.
        autoLoginType = BundleUtils.getOrDefault("AUTO_LOGIN_TYPE", -1, args);
        //Close the settings activity when the requested login state is already reached
        //or the auto login was already handled
        if (autoLoginType == 1 && PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen()) {
            getActivity().finish();
        } else if (autoLoginType == 2 && PreferenceProvider.getFeaturePrefs().hasTwitterTokens()) {
            getActivity().finish();
        } else if (autoLoginType == 3 && !PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen()) {
            getActivity().finish();
        } else if (autoLoginType == 0) {
            getActivity().finish();
        }

        setTitle(getString(ResourceIds2.settings_account_settings));

        // The pending type is overwritten with 0 before the login starts. When the screen resumes
        // after the login flow, the 0 branch above closes the activity instead of starting the
        // login again. Example: type 2 with no tokens opens Twitter login, and the return resumes
        // with 0 and finishes.
        if (autoLoginType == 1 || autoLoginType == 3) {
            getArguments().putInt("AUTO_LOGIN_TYPE", 0);
            onClickFacebook();
        } else if (autoLoginType == 2) {
            getArguments().putInt("AUTO_LOGIN_TYPE", 0);
            onClickTwitter();
        }

        locationShareLayout = getView().findViewById(ResourceIds.settings_new_location_share);
        // Each section is hidden with GONE when its feature is not available. The toggles are
        // still looked up, so refreshToggles can set them either way.
        locationShareLayout.setVisibility(LocationSharing.isAvailable() ? View.VISIBLE : View.GONE);
        locationShareToggle = (FestToggle) getView().findViewById(ResourceIds.settings_new_location_share_toggle);
        scheduleShareLayout = getView().findViewById(ResourceIds.settings_new_schedule_share);
        scheduleShareLayout.setVisibility(ScheduleSharing.getInstance().isAvailable() ? View.VISIBLE : View.GONE);
        scheduleShareToggle = (FestToggle) getView().findViewById(ResourceIds.settings_new_schedule_share_toggle);
        parkingMapLayout = getView().findViewById(ResourceIds.settings_new_parking_map);
        parkingMapLayout.setVisibility(PreferenceProvider.getMapPrefs().isEmployeeMapEnabled() ? View.VISIBLE : View.GONE);
        parkingMapToggle = (FestToggle) getView().findViewById(ResourceIds.settings_new_parking_map_toggle);
        pushConfigLayout = getView().findViewById(ResourceIds.settings_configure_push);
        updatePushVisibility();

        // Sharing depends on Facebook, so both kinds are turned off while the session is closed.
        // This happens before the toggles are redrawn.
        if (!PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen()) {
            LocationSharing.setEnabled(false);
            ScheduleSharing.getInstance().setEnabled(false);
        }

        refreshToggles();

        tapCount = 0;

        // Runs on each resume, each time with a new FacebookProfileCallback bound to this
        // fragment.
        registerSessionListener();
    }

    /**
     * Sets all three toggles from the stored state rather than flipping them, so the display
     * always matches the preferences.
     */
    final void refreshToggles() {
        locationShareToggle.setChecked(LocationSharing.isEnabled());
        scheduleShareToggle.setChecked(ScheduleSharing.getInstance().isEnabled());
        parkingMapToggle.setChecked(PreferenceProvider.getMapPrefs().isOverlay());
    }

    /**
     * With no open Facebook session, a tap starts the Facebook login instead of toggling. The
     * toggles are redrawn later in onSessionStateChanged.
     */
    protected void onScheduleShareToggle() {
        if (PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen()) {
            ScheduleSharing.getInstance().setEnabled(!ScheduleSharing.getInstance().isEnabled());
            refreshToggles();
        } else {
            onClickFacebook();
        }
    }

    /**
     * Same gate as schedule sharing: without an open Facebook session the tap goes to the Facebook
     * login.
     */
    protected void onLocationShareToggle() {
        if (PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen()) {
            LocationSharing.toggle();
            refreshToggles();
        } else {
            onClickFacebook();
        }
    }

    protected void onEmergencyContactClick() {
        navigator.openEmergencyContact();
    }

    /**
     * on_site_mode carries whether proximity notifications are on to the push tag screen, which is
     * chosen through ActivityClasses.
     */
    protected void onPushButtonClick() {
        Intent intent = new Intent(getActivity(), ActivityClasses.getPushTagSelectionActivity(getActivity()));
        intent.putExtra("on_site_mode", ProximityManager.isNotificationsEnabled());
        startActivity(intent);
    }

    /**
     * Builds a plain-text ACTION_SEND to the feedback address. The subject joins the about prefix,
     * the app name and the Android app label with spaces, and the body holds device details. Any
     * exception, including no activity able to take the intent, shows a toast instead.
     */
    public void sendFeedback(){

        Log.i(TAG, "settings_new_send_feedback");

        DeviceInfo devInfo = DeviceInfo.create();
        String appVersion = devInfo.versionName;
        String os = devInfo.release;
        String device = devInfo.model;
        String packageName = devInfo.packageName;

        // Two blank lines and a dash divider come first, so the user writes above the device
        // details.
        String emailBody = "\n\n--------------------\nAndroid Version: " + os + "\nDevice: " + device + "\nApp: " + packageName + "\nApp Version: " + appVersion;

        try{
            aboutPrefix = getString(ResourceIds2.homescreen_about_the);
            androidAppName = getString(ResourceIds2.homescreen_android_app);
            final Intent intent = new Intent (Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ PreferenceProvider.getMainPrefs().getFeedbackEmail() });
            intent.putExtra(Intent.EXTRA_SUBJECT, aboutPrefix + ' ' + PreferenceProvider.getMainPrefs().getAppName() + ' ' + androidAppName);
            intent.putExtra(Intent.EXTRA_TEXT, emailBody);
            intent.setType("text/plain");

            List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(intent, 0);

            // Prefer the Gmail app when it is installed
            ResolveInfo best = null;
            // Every match is checked, and the last one whose package ends in .gm or whose class
            // name contains gmail wins. With no such match the intent stays implicit.
            for (final ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase(Locale.US).contains("gmail")) best = info;
            if (best != null)
                intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            startActivity(intent);
        }
        catch(Exception e){
            errorMessage = getString(ResourceIds2.toast_app_not_found);
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Marks an initial launch, shows a non-cancelable progress dialog and runs StartupTasks.
     * FragmentUpdateCallback clears the caches and dismisses the dialog when startup completes.
     * Unlike the user-data reset, no database is recreated.
     */
    public void updateData(){
        Analytics.sendEvent(getActivity(), getResources().getString(ResourceIds2.analytics_category_setting), getResources().getString(ResourceIds2.analytics_action_update), getResources().getString(ResourceIds2.analytics_label_data));

        PreferenceProvider.getSessionPrefs().setInitialLaunch();

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getString(ResourceIds2.settings_updating_data));
        progressDialog.setMessage(getString(ResourceIds2.settings_getting_data));
        progressDialog.setCancelable(false);
        progressDialog.show();

        new StartupTasks(new FragmentUpdateCallback(this, progressDialog), getActivity().getApplicationContext());
    }

    /**
     * The analytics event is sent when the dialog opens, not on confirmation. The positive button
     * hands off to ResetUserDataListener and the negative one to a listener that does nothing.
     */
    public void confirmResetUserData() {

        Analytics.sendEvent(getActivity(), getResources().getString(ResourceIds2.analytics_category_setting), getResources().getString(ResourceIds2.analytics_action_reset), getResources().getString(ResourceIds2.analytics_label_data));

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        dialogBuilder.setTitle(getString(ResourceIds2.settings_reset_user_data));
        dialogBuilder.setMessage(getString(ResourceIds2.settings_reset_data_message));
        dialogBuilder.setNegativeButton(getString(ResourceIds2.general_no), new CancelDialogListener(this));
        dialogBuilder.setPositiveButton(getString(ResourceIds2.settings_delete_user_data_confirm), new ResetUserDataListener(this));

        AlertDialog resetUpdateDataDialog = dialogBuilder.create();
        resetUpdateDataDialog.show();
    }

    /**
     * As with the user-data reset, the event is sent on opening. Confirming resets map updates
     * through ConfirmMapResetListener, and cancelling does nothing.
     */
    public void confirmResetMapData() {
        Analytics.sendEvent(getActivity(), getResources().getString(ResourceIds2.analytics_category_setting), getResources().getString(ResourceIds2.analytics_action_reset), getResources().getString(ResourceIds2.analytics_label_map));

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        dialogBuilder.setTitle(getString(ResourceIds2.settings_reset_map));
        dialogBuilder.setMessage(getString(ResourceIds2.settings_delete_map_data_check));
        dialogBuilder.setNegativeButton(getString(ResourceIds2.general_no), new CancelMapResetListener(this));
        dialogBuilder.setPositiveButton(getString(ResourceIds2.settings_delete_map_data_confirm), new ConfirmMapResetListener(this));

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Package-private so the dialog listeners can reset map updates. It passes getActivity(), so
     * the fragment must still be attached.
     */
    final void openMapConfiguration() {
        MapConfiguration.resetUpdates(getActivity());
    }

    /**
     * Without a network, only the no-network dialog is shown. With stored tokens, it asks whether
     * to unlink, and TwitterLogoutListener clears the tokens and relabels the button. Without
     * tokens, it opens the Twitter login screen through the navigator.
     */
    public void onClickTwitter() {
        // Link Twitter
        if (AppUtils.isNetworkConnected(getActivity())) {
            if (PreferenceProvider.getFeaturePrefs().hasTwitterTokens()) {

                Analytics.sendEvent(getActivity(), getResources().getString(ResourceIds2.analytics_category_setting), getResources().getString(ResourceIds2.analytics_action_disable), getResources().getString(ResourceIds2.analytics_label_twitter));

                /*
                 * The user has authenticated their account.
                 * Get the confirm unlink dialog text from the
                 * strings file.
                 */
                twitterLogoutTitle = getString(ResourceIds2.activity_social_twitter_refresh_title);
                twitterLogoutMessage = getString(ResourceIds2.social_twitter_logout);
                yesLabel = getString(ResourceIds2.social_yes);
                noLabel = getString(ResourceIds2.social_no);

                /*
                 * Prompt the user to see if they want to unlink
                 * their Twitter account
                 */
                new AlertDialog.Builder(getActivity())
                        .setTitle(twitterLogoutTitle)
                        .setMessage(twitterLogoutMessage)
                        .setNegativeButton(noLabel, null)
                        .setPositiveButton(yesLabel, new TwitterLogoutListener(this))
                        .show();
            } else {

                Analytics.sendEvent(getActivity(), getResources().getString(ResourceIds2.analytics_category_setting), getResources().getString(ResourceIds2.analytics_action_enable), getResources().getString(ResourceIds2.analytics_label_twitter));

                /*
                 * The user has not yet authenticated their
                 * account. Do that now.
                 */
                navigator.openTwitterLogin();
            }
        } else {
            AppUtils.showNoNetworkDialog(getActivity());
        }
    }

    /**
     * The analytics action is picked from the session state before the click: disable when open,
     * enable when closed. The SDK LoginButton does the actual login or logout, so this works even
     * while only the custom button is visible. The log line may still show the state from before
     * the click.
     */
    public void onClickFacebook() {
        String action = PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen() ? getResources().getString(ResourceIds2.analytics_action_disable) : getResources().getString(ResourceIds2.analytics_action_enable);
        Analytics.sendEvent(getActivity(), getResources().getString(ResourceIds2.analytics_category_setting), action, getResources().getString(ResourceIds2.analytics_label_facebook));
        facebookLoginButton.performClick();
        Log.d(TAG, "is facebook logged in: " + PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen());
    }

    /**
     * After the first run, a tap just flips the overlay and redraws the toggles. On the first run
     * it asks for a code in a password-style field. ParkingCodeListener gets the field together
     * with the pin read beforehand and the map preferences, and CancelParkingCodeListener handles
     * cancel.
     */
    public void onParkingMapToggle() {
        MapPreferences mapPrefs = PreferenceProvider.getMapPrefs();
        String pin = mapPrefs.getPin();
        if (!mapPrefs.isFirstRun()) {
            mapPrefs.toggleOverlay();
            refreshToggles();
        } else {
            // ask for pin
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(ResourceIds2.settings_enter_code));
            builder.setMessage(getString(ResourceIds2.settings_vendors_only));

            final EditText input = new EditText(getActivity());
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            builder.setView(input);

            builder.setPositiveButton(getString(ResourceIds2.general_ok), new ParkingCodeListener(this, input, pin, mapPrefs));
            builder.setNegativeButton(getString(ResourceIds2.general_cancel), new CancelParkingCodeListener(this));

            builder.show();
        }
    }

    /**
     * Three states. No Facebook app id hides both buttons; the custom-button flag shows only the
     * custom layout; otherwise only the SDK button shows. Example: an app id with the flag off
     * leaves the SDK button visible and the custom layout gone.
     */
    private void updateFacebookVisibility() {
        String facebookAppId = PreferenceProvider.getFeaturePrefs().getFacebookAppId();
        if (facebookAppId == null || facebookAppId.isEmpty()) {
            facebookLoginButton.setVisibility(View.GONE);
            facebookCustomLayout.setVisibility(View.GONE);
        } else if (PreferenceProvider.getFeaturePrefs().isFacebookCustomButtonEnabled()) {
            facebookLoginButton.setVisibility(View.GONE);
            facebookCustomLayout.setVisibility(View.VISIBLE);
        } else {
            facebookLoginButton.setVisibility(View.VISIBLE);
            facebookCustomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both buttons get the same label, so whichever one is visible reflects the session.
     */
    private void updateFacebookButtonText() {
        Log.d(TAG, "Updating the facebook button");
        updateFacebookVisibility();

        String login = getString(ResourceIds2.settings_log_in_btn);
        String logout = getString(ResourceIds2.settings_log_out_btn);

        if (PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen()) {
            facebookLoginButton.setText(logout);
            facebookCustomLoginButton.setText(logout);
        } else {
            facebookLoginButton.setText(login);
            facebookCustomLoginButton.setText(login);
        }

        updateFacebookVisibility();
    }

    /**
     * Package-private so TwitterLogoutListener can relabel the button right after it clears the
     * tokens.
     */
    final void updateTwitterButtonText() {
        String login = getString(ResourceIds2.settings_log_in_btn);
        String logout = getString(ResourceIds2.settings_log_out_btn);
        boolean isTwitterAuthenticated = PreferenceProvider.getFeaturePrefs().hasTwitterTokens();
        if (isTwitterAuthenticated)
            twitterLoginButton.setText(logout);
        else
            twitterLoginButton.setText(login);
    }

    /**
     * The push configuration row shows only while push tags are enabled for the session.
     */
    private void updatePushVisibility() {
        pushConfigLayout.setVisibility(PreferenceProvider.getSessionPrefs().isPushTagsEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Refreshes the Facebook buttons, turns sharing off when the session is not open and redraws
     * the toggles. It closes the activity only while the arguments still hold type 1; onResume
     * sets the stored type to 0 before it triggers the Facebook click.
     */
    @Override
    public void onSessionStateChanged(Session session, SessionState state, Exception exception) {
        super.onSessionStateChanged(session, state, exception);

        Log.d(TAG, "Session state resumed, updating buttons");
        updateFacebookVisibility();
        updateFacebookButtonText();

        if (!PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen()) {
            LocationSharing.setEnabled(false);
            ScheduleSharing.getInstance().setEnabled(false);
        }

        refreshToggles();

        //Close the settings activity
        int type = BundleUtils.getOrDefault("AUTO_LOGIN_TYPE", -1, getArguments());
        if (type == 1) {
            getActivity().finish();
        }
    }


    /**
     * This is the onClick listener for the bridania icon in the
     * settings menu.  When the logo is tapped, tapCount increments and
     * from the 7th tap on, it opens the application test settings
     * if the app is in test mode or the test mode is enabled for a logged in user.
     */
    protected void onAboutTapped() {
        // Every tap from the seventh on starts the test settings again, since tapCount keeps
        // growing. Example: when GP_IS_IN_TEST is false, it also takes an open Facebook session
        // with testModeEnabled set.
        tapCount++;
        if (tapCount >= 7) {
            boolean canOpen = PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen() && testModeEnabled;
            if (getResources().getBoolean(FeatureFlagIds.GP_IS_IN_TEST) || canOpen) {
                startActivity(ApplicationTestSettingsActivity.createIntent(getActivity()));
            }
        }
    }

    /**
     * Fetches the Facebook profile and hands the result to a FacebookProfileCallback bound to this
     * fragment.
     */
    private void registerSessionListener() {
        FacebookClient.fetchProfile(new FacebookProfileCallback(this));
    }
}
