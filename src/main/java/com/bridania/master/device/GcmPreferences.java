/*
 * Stores the registration id and the previous app version in a preference store of their own,
 * using the base class's prefixed keys. Each key constant already begins with the class name, so
 * with encryption on the stored key reads "GcmPreferences_GcmPreferences_gcm_registration_id".
 */
package com.bridania.master.device;

import android.content.Context;

public class GcmPreferences extends BasePreferences {

    private static final String logTag2 = GcmPreferences.class.getSimpleName();

    public static final String registrationIdKey = logTag2 + "_gcm_registration_id";
    public static final String previousAppVersionKey = logTag2 + "_previous_app_version";

    private static final String transportKey = logTag2 + "_transport";

    private static final String developmentKeyPref = logTag2 + "_development_key";
    private static final String developmentSecretPref = logTag2 + "_development_secret";

    private static final String productionKeyPref = logTag2 + "_production_key";
    private static final String productionSecretPref = logTag2 + "_production_secret";

    private static final String inProductionPref = logTag2 + "_in_production";

    /**
     * Package-private, so only code in this package creates instances; the store is named after
     * the class.
     */
    GcmPreferences(Context context) {
        super(context, GcmPreferences.class.getSimpleName());
    }

    public String getSenderId() {
        return "YOUR_GCM_SENDER_ID";
    }

    public String getRegistrationId() {
        // Returns "" when no id has been stored.
        return getString2(registrationIdKey, "");
    }
    public void setRegistrationId(String id) {
        putString(registrationIdKey, id);
    }

    public int getPreviousAppVersion() {
        // Returns -1 when no version has been stored.
        return getInt(previousAppVersionKey, -1);
    }
    public void setPreviousAppVersion(int previousVersion) {
        putInt(previousAppVersionKey, previousVersion);
    }

    public void setProductionKey(String productionKey) {
        putString(productionKeyPref, productionKey);
    }

    public void setProductionSecret(String productionSecret) {
        putString(productionSecretPref, productionSecret);
    }

}
