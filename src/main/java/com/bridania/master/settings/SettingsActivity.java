/*
 * Hosts SettingsFragment and can be opened to carry out a Facebook login, a Twitter login or a
 * Facebook logout automatically. The intent factories set AUTO_LOGIN and a type: 1 for Facebook
 * login, 2 for Twitter login, 3 for Facebook logout. onCreate finishes with RESULT_OK when the
 * requested state already holds; otherwise it passes the type to the fragment, which triggers the
 * matching button. As the SettingsNavigator, it lets the fragment and its listeners restart the
 * app, open Twitter login or show the emergency contact page.
 */
package com.bridania.master.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.ActivityClasses;
import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.SplashPromoterActivity;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.social.TwitterLoginActivity;
import com.bridania.master.social.faq.FaqDetailsActivity;
import com.bridania.master.util.BundleUtils;

public class SettingsActivity extends BaseActivity implements SettingsNavigator {

    public static Intent createIntent(Context context) {
        // The target class comes from ActivityClasses for the given context, so every factory here
        // opens whatever settings activity that lookup returns.
        Intent intent = new Intent(context, getSettingsActivityClass(context));
        return intent;
    }

    public static Intent createFacebookLoginIntent(Context context) {
        Intent intent = new Intent(context, getSettingsActivityClass(context));
        intent.putExtra("AUTO_LOGIN", true);
        intent.putExtra("AUTO_LOGIN_TYPE", 1);
        return intent;
    }

    public static Intent createTwitterLoginIntent(Context context) {
        Intent intent = new Intent(context, getSettingsActivityClass(context));
        intent.putExtra("AUTO_LOGIN", true);
        intent.putExtra("AUTO_LOGIN_TYPE", 2);
        return intent;
    }

    public static Intent createFacebookLogoutIntent(Context context) {
        Intent intent = new Intent(context, getSettingsActivityClass(context));
        intent.putExtra("AUTO_LOGIN", true);
        intent.putExtra("AUTO_LOGIN_TYPE", 3);
        return intent;
    }

    private static Class<?> getSettingsActivityClass(Context context) {
        return ActivityClasses.getSettingsActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDrawersEnabled(false);

        Bundle args = getIntent().getExtras();
        // Missing extras or a missing flag give false, so a plain createIntent launch skips the
        // whole auto-login block.
        boolean autoLogin = BundleUtils.getOrDefault("AUTO_LOGIN", false, args);

        Bundle fragmentArgs = new Bundle();

        if(autoLogin) {
            // A type other than 1, 2 or 3 matches no branch, and the fragment then gets no type.
            int type = BundleUtils.get("AUTO_LOGIN_TYPE", Integer.class, args);
            if(type == 1) {
                if (PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen()) {
                    // The Facebook session is already open, so success is reported to the caller
                    // and the screen closes instead of logging in again.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    fragmentArgs.putInt("AUTO_LOGIN_TYPE", 1);
                }
            } else if(type == 2) {
                if (PreferenceProvider.getFeaturePrefs().hasTwitterTokens()) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    fragmentArgs.putInt("AUTO_LOGIN_TYPE", 2);
                }
            } else if(type == 3) {
                // For logout the condition is inverted: a session that is already closed counts as
                // done.
                if (!PreferenceProvider.getFeaturePrefs().isFacebookSessionOpen()) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    fragmentArgs.putInt("AUTO_LOGIN_TYPE", 3);
                }
            }
        }

        // Runs on every path; with no pending auto login the bundle is empty, and the fragment
        // reads that as type -1.
        showSettingsFragment(fragmentArgs);
    }

    public void showSettingsFragment(Bundle args) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragments are already in content_frame before adding the new
        // SettingsFragment with these arguments.
        ft.replace(ResourceIds.content_frame, Fragment.instantiate(this, SettingsFragment.class.getName(), args));
        ft.commit();
    }

    @Override
    public void restartApp() {
        Intent intent = new Intent(this, SplashPromoterActivity.class);
        // NEW_TASK with CLEAR_TOP starts the splash screen and clears the activities above an
        // existing instance of it. finish() then removes this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void openTwitterLogin() {
        // Request code 0. When the user comes back, SettingsFragment.onResume rereads the Twitter
        // tokens and relabels the button.
        startActivityForResult(new Intent(this, TwitterLoginActivity.class), 0);
    }

    @Override
    public void openEmergencyContact() {
        Intent intent = new Intent(this, FaqDetailsActivity.class);
        intent.putExtra("id", PreferenceProvider.getSessionPrefs().getEmergencyContactId());
        intent.putExtra("screen", 1);
        intent.putExtra("title", getString(ResourceIds2.settings_emergency_contact));
        startActivity(intent);
    }
}
