/*
 * Reads the stored wristband address, key, secret, token and uuid and builds a registration
 * request from them; it also writes the uuid and the enabled flag.
 */
package com.bridania.master.device;

import android.content.Context;

import com.bridania.master.wristband.WristbandRegistration;
import com.bridania.master.wristband.WristbandRegistrationRequest;

public class WristbandPreferences extends ProjectPrefs {

    /**
     * The class name and the index are passed up to ProjectPrefs.
     */
    public WristbandPreferences(Context context, int index) {
        super(context, WristbandPreferences.class.getSimpleName(), index);
    }

    @Override
    protected String getPrefix(){
        return "wristband_prefs_";
    }

    public WristbandRegistration createWristband() {
        // Each argument is "" when its value was never stored, so the request can be built with
        // empty fields.
        return new WristbandRegistrationRequest(getWristbandUuid(), getWristbandAddress(), getWristbandKey(), getWristbandSecret(), getWristbandToken());
    }

    private final String address = "WP_PREF_001";
    public String getWristbandAddress() {
        return getString2(address, "");
    }

    private final String key = "WP_PREF_002";
    public String getWristbandKey() {
        return getString2(key, "");
    }

    private final String secret = "WP_PREF_003";
    public String getWristbandSecret() {
        return getString2(secret, "");
    }

    private final String token = "WP_PREF_004";
    public String getWristbandToken() {
        return getString2(token, "");
    }
    public void prefixKey(String uuid) {
        // Writes its argument under the same key that getWristbandUuid reads.
        putString(this.uuid, uuid);
    }

    private final String uuid = "WP_PREF_005";
    public String getWristbandUuid() {
        return getString2(uuid, "");
    }

    private final String isEnabled = "WP_PREF_008";
    public void setWristbandEnabled(boolean isyes) {
        putBoolean(isEnabled, isyes);
    }

}
