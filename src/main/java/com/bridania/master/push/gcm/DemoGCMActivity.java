/*
 * Shows the stored push registration ID in an editable text field when the screen is created, and
 * starts a background registration when the register button's click handler runs. The field is
 * filled only once, in onCreate, so a registration that finishes later does not appear until the
 * activity is created again.
 */
package com.bridania.master.push.gcm;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.device.PreferenceProvider;

/**
 * Main UI for the demo app.
 */
public class DemoGCMActivity extends BaseActivity {

    private EditText statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layout.gcm_demo_activity);

        statusText = (EditText) findViewById(ResourceIds.gcm_push_status_text);
        statusText.setText(PreferenceProvider.getUserPrefs().getRegistrationId());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    ///////////////////////////////////////////////////
    // Click listeners
    ///////////////////////////////////////////////////

    public void onClickRegister(View v) {
        GcmRegistrar.registerInBackground(this);
    }
}
