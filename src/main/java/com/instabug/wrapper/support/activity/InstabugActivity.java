/*
 * Wraps a plain Activity so that its lifecycle, touch and options-menu callbacks are also routed
 * to one SupportMenuDelegate created in onCreate. Resume, pause and destroy reach the base class
 * first and the delegate second. For item selection, the delegate is asked first and the base
 * class only when the delegate declines.
 */
package com.instabug.wrapper.support.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

/**
 * To enable the Instabug SDK in an Activity, the SDK provides an Activity implementation
 * that enable integrator to inflate the support menu from the Instabug SDK.
 *
 */
public class InstabugActivity extends Activity {
    private SupportMenuDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The delegate is assigned before super.onCreate runs, so the field is already set before
        // any base-class creation code executes.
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
        // This always returns true, so the menu is shown whether or not the delegate added its
        // item.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return delegate.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
