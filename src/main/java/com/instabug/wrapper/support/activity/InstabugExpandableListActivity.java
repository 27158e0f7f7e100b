/*
 * Adds the support-menu hooks to an ExpandableListActivity by forwarding lifecycle, touch and menu
 * callbacks to a SupportMenuDelegate built in onCreate. Lifecycle calls run super first and then
 * the delegate. The menu is always reported as displayable.
 */
package com.instabug.wrapper.support.activity;

import android.app.ExpandableListActivity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

/**
 * To enable the Instabug SDK in an Activity, the SDK provides an Activity implementation
 * that enable integrator to inflate the support menu from the Instabug SDK.
 *
 */
public class InstabugExpandableListActivity extends ExpandableListActivity {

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
        // The delegate sees each event first but cannot consume it, because its return value is
        // ignored and the result comes from the base class.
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
        return delegate.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Adds no behavior and returns whatever the base class returns.
        return super.onTouchEvent(event);
    }

}
