package com.nz.fieldays.example;

import android.os.Bundle;
import android.widget.TextView;

import com.instabug.library.InstabugSdk;
import com.instabug.wrapper.support.activity.InstabugActivity;
import com.nz.fieldays.R;

/**
 * What a host app writes to use the bug-reporting library: it turns the library on and extends one
 * of its wrappers. The floating button or a shake then offers to report a bug; the comment goes to
 * the report endpoint.
 */
public class BugReportExampleActivity extends InstabugActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        InstabugSdk.initialize(this, "fieldays-example");
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setText(R.string.instabug_example_hint);
        setContentView(hint);
    }

}
