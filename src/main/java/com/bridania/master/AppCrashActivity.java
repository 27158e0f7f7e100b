package com.bridania.master;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * Shown by CrashHandler after repeated crashes, once the app's data has been wiped: tells the user
 * and ends the app when the dialog is closed.
 */
public class AppCrashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_crash_title)
                .setMessage(R.string.app_crash_message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new ExitOnClickListener(this))
                .show();
    }
}
