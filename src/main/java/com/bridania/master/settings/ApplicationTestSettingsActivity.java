/*
 * Hidden test screen that switches the app id and chooses between production services and a test
 * services URL. onCreate binds the views and shows the stored app id. A click checks the test URL,
 * then applyAppId stores the id and wipes caches and databases, and applyServiceMode sets the
 * server mode. Only when both return true does it mark an initial launch, show a blocking progress
 * dialog and run StartupTasks. Its AppTestUpdateCallback finishes the reset and dismisses the
 * dialog.
 */
package com.bridania.master.settings;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.database.appconfig.ApplicationConfiguration;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.device.ServicesEnvironment;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.util.StartupTasks;

public class ApplicationTestSettingsActivity extends Activity implements View.OnClickListener {

    private EditText appIdText;
    private EditText testUrlText;
    private CheckBox useTestCheckbox;
    private Button updateButton;

    /**
     * A plain explicit intent with no extras; SettingsFragment.onAboutTapped opens this screen
     * with it.
     */
    public static Intent createIntent(Context context) {

        Intent i = new Intent( context, ApplicationTestSettingsActivity.class );
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.application_test_settings_activity);

        appIdText = (EditText) findViewById(ResourceIds.test_settings_app_id_text);
        testUrlText = (EditText) findViewById(ResourceIds.test_settings_test_url_text);
        useTestCheckbox = (CheckBox) findViewById(ResourceIds.test_settings_use_test_checkbox);
        updateButton = (Button) findViewById(ResourceIds.test_settings_update_button);
        updateButton.setOnClickListener(this);

        // Concatenating with an empty string turns the stored id into text for the field.
        String appId = "" + PreferenceProvider.getMainPrefs().getStoredAppId();
        appIdText.setText(appId);
    }

    @Override
    public void onClick(View v) {

        // The && short-circuits, so applyServiceMode runs only after applyAppId succeeds. Since
        // applyAppId resets the caches and databases, a missing test URL is caught before it.
        if ( useTestCheckbox.isChecked() && testUrlText.getText().toString().isEmpty() ) {

            // Test mode without a URL is turned away silently, before any preference, cache or
            // database is touched.
            return;
        }

        if ( applyAppId() && applyServiceMode() ) {

            PreferenceProvider.getSessionPrefs().setInitialLaunch();

            // The dialog is not cancelable, so the user stays on this screen until
            // AppTestUpdateCallback dismisses it after startup completes.
            final ProgressDialog progressDialog = new ProgressDialog( this );
            progressDialog.setTitle( getString( ResourceIds2.settings_updating_data ) );
            progressDialog.setMessage( getString( ResourceIds2.settings_getting_data ) );
            progressDialog.setCancelable( false );
            progressDialog.show();

            // The callback is handed to the StartupTasks constructor, and the instance itself is
            // not kept.
            new StartupTasks(
                    new AppTestUpdateCallback( this, progressDialog ),
                    getApplicationContext() );
        }
    }

    /**
     * Returns false only when a non-empty field fails to parse or save. An empty field skips the
     * id change but still resets caches and databases. Example: "12" stores 12 and saves a new
     * configuration for it; "12a" makes parseInt throw, which is logged, and nothing is reset. If
     * the save throws, the stored id has already changed.
     */
    private boolean applyAppId() {

        String appIdTextValue = appIdText.getText().toString();

        if ( appIdTextValue != null && ! appIdTextValue.isEmpty() ) {

            try {

                int testAppId = Integer.parseInt( appIdTextValue );
                PreferenceProvider.getMainPrefs().setStoredAppId( testAppId );

                ApplicationConfiguration testAppConfig = new ApplicationConfiguration( testAppId );
                ApplicationConfiguration.TABLE.save( testAppConfig );
            }
            catch ( Exception e ) {

                Log.w( "Not a valid app id: " + appIdTextValue, e );
                return false;
            }
        }

        PreferenceProvider.getSessionPrefs().setInitialLaunch();
        // Caches are cleared before the main database is recreated. The proximity database is
        // recreated only while proximity is enabled for the session.
        ModelCore.clearAllCaches();
        DatabaseProvider.getActiveDatabase().recreate();

        if ( PreferenceProvider.getSessionPrefs().isProximityEnabled() ) {

            DatabaseProvider.getActiveProximityDatabase().recreate();
        }

        return true;
    }

    /**
     * A checked box needs a non-empty URL, which is stored together with TEST_SERVICES. An
     * unchecked box selects PROD_SERVICES and leaves any stored test URL as it is. Returns false
     * only for a checked box with an empty URL, which onClick already rejects.
     */
    private boolean applyServiceMode() {

        boolean useTestServices = useTestCheckbox.isChecked();

        if ( useTestServices ) {

            String testUrl = testUrlText.getText().toString();

            if ( testUrl != null && ! testUrl.isEmpty() ) {

                PreferenceProvider.getMainPrefs().setServerMode( ServicesEnvironment.TEST_SERVICES );
                PreferenceProvider.getMainPrefs().setStageServicesUrl( testUrl );
            }
            else {

                return false;
            }
        }
        else {

            PreferenceProvider.getMainPrefs().setServerMode( ServicesEnvironment.PROD_SERVICES );
        }

        return true;
    }
}
