package com.bridania.master;

import android.support.v7.app.ActionBarActivity;

import com.bridania.master.analytics.Analytics;

/**
 * The support-library activity that the app's screens extend. Each time it starts it reports the
 * screen to Analytics, when the app names the screen: a string resource named like the canonical
 * class name (e.g. com.bridania.master.LandingActivity).
 */
public abstract class AnalyticActivity extends ActionBarActivity {

    @Override
    protected void onStart() {
        super.onStart();
        if (getResources().getIdentifier(getClass().getCanonicalName(), "string", getPackageName()) != 0) {
            Analytics.trackScreen(this, getClass());
        }
    }
}
