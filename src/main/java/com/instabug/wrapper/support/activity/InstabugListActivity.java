package com.instabug.wrapper.support.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

/**
 * To enable the Instabug SDK in an Activity, the SDK provides an Activity implementation
 * that enable integrator to inflate the support menu from the Instabug SDK.
 * <p>
 * The support menu item is only shown while the Instabug SDK is enabled.
 */
public class InstabugListActivity extends ListActivity {

    /**
     * Assigned in onCreate, before any of the callbacks below can use it.
     */
    private SupportMenuDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, so the helper is in place before superclass creation
        // proceeds.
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
        // Returns true regardless of the superclass, so the options menu is always displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Short-circuit order matters: the helper's item wins and the superclass never sees it.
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
