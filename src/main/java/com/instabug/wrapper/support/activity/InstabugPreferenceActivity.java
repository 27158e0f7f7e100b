/*
 * Adds the support-menu hooks to a PreferenceActivity by delegating lifecycle, touch and
 * options-menu callbacks to a SupportMenuDelegate created in onCreate. The base class keeps the
 * touch-dispatch result. Menu selection goes to the delegate first.
 */
package com.instabug.wrapper.support.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

/**
 * To enable the Instabug SDK in an Activity, the SDK provides an Activity implementation
 * that enable integrator to inflate the support menu from the Instabug SDK.
 *
 */
public class InstabugPreferenceActivity extends PreferenceActivity {
    private SupportMenuDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        delegate = new SupportMenuDelegate(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        delegate.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        delegate.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class only sees items that the delegate returned false for.
        return delegate.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Base teardown runs before the delegate's onDestroy, matching the super-first order used
        // for resume and pause.
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
