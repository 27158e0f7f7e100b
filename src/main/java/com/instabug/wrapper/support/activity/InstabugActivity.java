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
    /**
     * Assigned in onCreate; every later callback dereferences it.
     */
    private a_2 a;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so the helper is ready before the superclass runs its
        // creation steps.
        a = new a_2(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        a.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        a.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        a.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        a.onCreateOptionsMenu(menu);
        // Returns true unconditionally so the menu is always shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Short-circuits: the superclass sees the item only when the helper returns false.
        return a.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        a.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
