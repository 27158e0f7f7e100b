/*
 * Adds the support-menu hooks to a support-library FragmentActivity. A SupportMenuDelegate made in
 * onCreate receives resume, pause, destroy, every dispatched touch and both options-menu
 * callbacks. On selection it is asked first, and the base handles anything it returns false for.
 */
package com.instabug.wrapper.support.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

/**
 * This Activity will inflate the Instabug menu in the action bar if the Instabug SDK is enabled.
 */
public class InstabugFragmentActivity extends FragmentActivity {

    private SupportMenuDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The delegate is created before the base onCreate, so the field is non-null by the time
        // any later callback forwards to it.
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
        // The delegate's own return value is discarded here.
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
        return super.onTouchEvent(event);
    }
}
