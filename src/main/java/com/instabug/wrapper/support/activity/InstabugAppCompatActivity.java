/*
 * Gives an AppCompatActivity the same support-menu hooks: onCreate builds a SupportMenuDelegate,
 * and the resume, pause, destroy, touch-dispatch and menu callbacks forward to it alongside the
 * base implementation. The delegate only observes touches, and dispatch results still come from
 * the base class.
 */
package com.instabug.wrapper.support.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

/**
 * This Activity will inflate the Instabug menu in the action bar if the Instabug SDK is enabled.
 */
public class InstabugAppCompatActivity extends AppCompatActivity {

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
        // This short-circuits: when the delegate claims the item by returning true,
        // super.onOptionsItemSelected is never called.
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
