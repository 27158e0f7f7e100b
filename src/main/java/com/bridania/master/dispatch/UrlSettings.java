/*
 * Registers string parsers for six URL keys and stores each parsed value. When the settings are
 * not master, the stream, ticket and store URLs go to session preferences, and every other value
 * goes to the app-specific store.
 */
package com.bridania.master.dispatch;

import android.util.Log;

import com.bridania.master.device.AppPreferences;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.modelcore.StringFieldParser;

public class UrlSettings extends SettingsSection {

    protected UrlSettings() {
        
        registerParser("StreamURL", new StringFieldParser("StreamURL"));
        registerParser("TicketsUrl", new StringFieldParser("TicketsUrl"));
        registerParser("StoreUrl", new StringFieldParser("StoreUrl"));
        registerParser("Boomset", new StringFieldParser("Boomset"));
        registerParser("AccountCreationURL", new StringFieldParser("AccountCreationURL"));
        registerParser("SponsorWebURL", new StringFieldParser("SponsorWebURL"));
    }

	@Override
	protected void applySetting(String key, Object value, boolean isMaster) {
        // When isMaster is true pref stays null, so every key, the four known URLs included, goes
        // to the app-specific store below.
        AppPreferences pref = null;
        if(!isMaster) {
            pref = PreferenceProvider.getSessionPrefs();
        }
		if("StreamURL".equals(key) && pref != null) {
			pref.setRadioStreamUrl((String) value);
		} else if("TicketsUrl".equals(key) && pref != null) {
			pref.setTicketUrl((String) value);
		} else if("StoreUrl".equals(key) && pref != null) {
			pref.setRetailStoreUrl((String) value);
		} else if("SponsorWebURL".equals(key) && pref != null) {
            // SponsorWebURL skips the unknown-key log but is stored the same way as the fallback.
            AppSpecificParser.storeAppSpecific(key, value);
		} else {
            // Boomset and AccountCreationURL have no branch of their own, so they are logged as
            // unknown here before being stored like any other key.
            Log.d(DispatchHub.TAG, "Unknown url settings key: " + key);
            AppSpecificParser.storeAppSpecific(key, value);
        }
	}

}
