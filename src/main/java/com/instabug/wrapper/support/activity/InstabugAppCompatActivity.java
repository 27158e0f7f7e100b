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

    /**
     * Set in onCreate and used by every later lifecycle, touch and menu callback.
     */
    private a_2 n;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Constructed ahead of super.onCreate so it is available before the superclass finishes
        // creating.
        n = new a_2(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        n.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        n.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        n.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        n.onCreateOptionsMenu(menu);
        // The menu is always displayed, regardless of the superclass result.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items the helper consumes never reach the superclass handler.
        return n.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        n.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
