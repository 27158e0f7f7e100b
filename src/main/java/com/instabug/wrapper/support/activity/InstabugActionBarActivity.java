package com.instabug.wrapper.support.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

/**
 * To enable the Instabug SDK in an {@link android.app.Activity}, the SDK provides an {@link android.app.Activity} implementation
 * that enable integrator to inflate the support menu from the Instabug SDK.
 * <p>
 * The support menu item is only shown while the Instabug SDK is enabled.
 */
public class InstabugActionBarActivity extends ActionBarActivity {

    /**
     * Created in onCreate, so every other callback in this class relies on onCreate having run
     * first.
     */
    private SupportMenuDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, so the helper exists before any superclass creation work
        // runs.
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
        // Always returns true so the menu is displayed, whatever the superclass returned.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The helper is asked first; only items it does not consume reach the superclass.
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
